/* Stand-in for the app's backend (part of StubServer): the answers of the Retrofit API and of the
 * older version's /home/ceshi/ endpoints, computed from data.json and the in-memory state. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Api {

    private final StubServer server;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> oldOrders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    Api(StubServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            user.addProperty("seed_token", s(user, "token"));
            users.add(user);
        }
        for (JsonElement o : data.getAsJsonArray("orders")) orders.add(o.getAsJsonObject().deepCopy());
    }

    // ---------- helpers ----------

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    private static JsonObject find(JsonArray list, String key, String value) {
        if (list == null || value == null) return null;
        for (JsonElement e : list) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** An entry of a font or option list, by its name or its show_name. */
    private static JsonObject named(JsonArray list, String name) {
        JsonObject o = find(list, "name", name);
        return o != null ? o : find(list, "show_name", name);
    }

    private JsonArray list(String group, String type) {
        JsonObject g = data.getAsJsonObject(group);
        return type != null && g.has(type) ? g.getAsJsonArray(type) : new JsonArray();
    }

    private static JsonObject ok(JsonElement d) { return answer(200, "ok", d); }

    private static JsonObject err(int code, String msg) { return answer(code, msg, null); }

    private static JsonObject answer(int code, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k));
        }
        return o;
    }

    private static String now(String pattern) { return new SimpleDateFormat(pattern, Locale.US).format(new Date()); }

    private static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    private static List<String> names(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String n : joined.split(",")) if (!n.trim().isEmpty()) out.add(n.trim());
        }
        return out;
    }

    private JsonObject user(StubServer.Req r) { return userBy("token", r.token); }

    private JsonObject userBy(String key, String value) {
        for (JsonObject u : users) {
            if (!empty(value) && value.equals(s(u, key))) return u;
        }
        return null;
    }

    /** Finds or creates the user, then gives it a token if it has none (the seeded test account gets its own token back). */
    private JsonObject login(String key, String value) {
        JsonObject u = userBy(key, value);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("user_id", String.valueOf(700000 + (++seq)));
            for (String k : new String[]{"mobile", "wx", "qq", "nickname", "avatar"}) u.addProperty(k, "");
            u.addProperty(key, value);
            if (key.equals("mobile")) u.addProperty("nickname", "用户" + value.substring(value.length() - 4));
            users.add(u);
        }
        if (empty(s(u, "token"))) {
            u.addProperty("token", empty(s(u, "seed_token")) ? UUID.randomUUID().toString().replace("-", "") : s(u, "seed_token"));
        }
        u.addProperty("login_type", key);
        return u;
    }

    JsonObject page(String name) {
        JsonObject pages = data.getAsJsonObject("pages");
        return pages.has(name) ? pages.getAsJsonObject(name) : null;
    }

    // ---------- Retrofit API: {"code":200,"msg":"ok","data":...} ----------

    JsonObject handle(StubServer.Req r) {
        switch (r.path) {
            case "/api/config/tab":
                return ok(data.get("tab_config"));
            case "/api/config/show":
                return ok(data.get("show_config"));
            case "/api/config/font":
                return ok(data.get("font_config"));
            case "/api/config/share":
                return ok(data.get("share_config"));
            case "/api/contact":
                return ok(copy(data, "contact"));
            case "/api/banner":
                return ok(list("banners", r.p("type")));
            case "/api/series":
                return ok(list("series", r.p("type")));
            case "/api/font":
                return ok(list("fonts", r.p("class_id")));
            case "/api/home_font": {
                JsonObject home = new JsonObject();
                home.add("master_list", list("fonts", "master"));
                home.add("personal_list", list("fonts", "personal"));
                home.add("design_img", data.get("design_img"));
                return ok(home);
            }
            case "/api/sign_info": {
                JsonObject goods = goods(r.p("sign_type"), r.p("series_id"), r.p("font_id"));
                return goods == null ? err(400, "商品不存在") : ok(goods);
            }
            case "/api/user/register":
                return register(r);
            case "/api/app/update":
                return ok(version(r.p("package"), r.p("channel")));
            case "/api/app/ad":
                return ok(data.get("advert"));
            case "/api/advice": {
                if (empty(r.p("content"))) return err(400, "意见内容不能为空");
                if (r.files.size() > 3) return err(400, "最多上传3张图片");
                JsonObject f = new JsonObject();
                f.addProperty("user_id", s(user(r), "user_id"));
                f.addProperty("content", r.p("content"));
                f.addProperty("images", r.files.size());
                f.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
                feedback.add(f);
                return ok(null);
            }
            case "/api/user/logout": {
                JsonObject u = user(r);
                if (u != null) u.remove("token");
                return ok(null);
            }
        }
        if (!r.path.startsWith("/api/user/") && !r.path.startsWith("/api/order/")) return null;
        JsonObject u = user(r);
        if (u == null) return err(401, "登录已失效，请重新登录");
        String uid = s(u, "user_id");
        switch (r.path) {
            case "/api/user/info":
                return ok(info(u));
            case "/api/user/edit":
                return edit(u, r);
            case "/api/user/cancel":
                users.remove(u);
                orders.removeIf(o -> uid.equals(s(o, "user_id")));
                return ok(null);
            case "/api/order/list": {
                JsonArray out = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (uid.equals(s(orders.get(i), "user_id"))) out.add(orderView(orders.get(i)));
                }
                return ok(out);
            }
            case "/api/order/create":
                return createOrder(u, r);
        }
        JsonObject order = null;
        for (JsonObject o : orders) {
            if (uid.equals(s(o, "user_id")) && s(o, "order_id").equals(r.p("order_id"))) order = o;
        }
        if (order == null) return r.path.startsWith("/api/order/") ? err(400, "订单不存在") : null;
        switch (r.path) {
            case "/api/order/delete":
                orders.remove(order);
                return ok(null);
            case "/api/order/info": {
                if (order.get("status").getAsInt() != 1) return err(400, "订单未支付");
                JsonObject d = orderView(order);
                for (String k : new String[]{"trade_no", "imgs", "png", "video"}) d.add(k, order.get(k));
                return ok(d);
            }
            case "/api/order/pay":
                if (order.get("status").getAsInt() == 1) return err(400, "订单已支付");
                return ok(new JsonPrimitive(orderString(s(order, "order_id"), s(order, "price"), s(order, "title"))));
        }
        return null;
    }

    private JsonObject register(StubServer.Req r) {
        String type = r.p("account");
        if ("mobile".equals(type)) {
            // LoginFragment sends the phone in the 5th argument ("code")
            String mobile = empty(r.p("code")) ? r.p("tel") : r.p("code");
            if (mobile == null || !mobile.matches("1\\d{10}")) return err(400, "手机号格式不正确");
            return ok(userView(login("mobile", mobile)));
        }
        if ("wx".equals(type) || "qq".equals(type)) {
            // third party: open id, avatar, nickname in the 2nd..4th arguments
            if (empty(r.p("password"))) return err(400, "授权信息有误");
            boolean isNew = userBy(type, r.p("password")) == null;
            JsonObject u = login(type, r.p("password"));
            if (isNew) {
                u.addProperty("avatar", r.p("password_again") == null ? "" : r.p("password_again"));
                u.addProperty("nickname", r.p("tel") == null ? "" : r.p("tel"));
            }
            return ok(userView(u));
        }
        return err(400, "不支持的登录方式");
    }

    private static JsonObject userView(JsonObject u) { return copy(u, "user_id", "token", "nickname", "avatar", "login_type"); }

    private static JsonObject info(JsonObject u) { return copy(u, "user_id", "mobile", "wx", "qq", "nickname", "avatar"); }

    /** Changes only the fields sent non-empty; a mobile / wx / qq bound to another user is refused. */
    private JsonObject edit(JsonObject u, StubServer.Req r) {
        for (String k : new String[]{"mobile", "wx", "qq"}) {
            JsonObject other = userBy(k, r.p(k));
            if (other != null && other != u) return err(400, "该账号已绑定其他用户");
        }
        if (!empty(r.p("mobile")) && !r.p("mobile").matches("1\\d{10}")) return err(400, "手机号格式不正确");
        for (String k : new String[]{"mobile", "wx", "qq", "nickname", "avatar"}) {
            if (!empty(r.p(k))) u.addProperty(k, r.p(k));
        }
        if (!r.files.isEmpty()) {
            String path = "/upload/avatar_" + s(u, "user_id") + "_" + (++seq) + ".png";
            server.uploads.put(path, r.files.values().iterator().next());
            u.addProperty("avatar", path);
        }
        return ok(info(u));
    }

    /** Goods detail for (sign_type, series_id, font_id): the type's template plus the font's and series' own fields. */
    private JsonObject goods(String type, String seriesId, String fontId) {
        JsonObject goods = data.getAsJsonObject("goods").getAsJsonObject(type == null ? "" : type);
        JsonObject font = find(list("fonts", type), "font_id", fontId);
        if (goods == null || font == null) return null;
        JsonObject series = find(list("series", type), "series_id", seriesId);
        JsonObject d = goods.deepCopy();
        d.addProperty("sign_type", type);
        d.addProperty("series_id", series == null ? "" : seriesId);
        d.addProperty("font_id", fontId);
        d.addProperty("title", (series == null ? "" : s(series, "show_name") + " · ") + s(font, "sign_name"));
        d.addProperty("show_price", s(font, "price"));
        d.addProperty("show_origin_price", s(font, "fake_price"));
        d.add("buy_amount", font.get("buy_amount"));
        d.addProperty("img", s(font, "img"));
        JsonArray banners = new JsonArray();
        banners.add(s(font, "img"));
        banners.addAll(goods.getAsJsonArray("banner_img"));
        d.add("banner_img", banners);
        return d;
    }

    /** The order is priced by the server: chosen package price plus the chosen options; it starts unpaid. */
    private JsonObject createOrder(JsonObject u, StubServer.Req r) {
        String type = r.p("sign_type");
        JsonObject goods = goods(type, r.p("series_id"), r.p("font_id"));
        if (goods == null) return err(400, "商品不存在");
        JsonObject series = find(goods.getAsJsonArray("series_list"), "name", r.p("series_name"));
        if (series == null) return err(400, "请选择一项套餐！");
        List<String> fonts = names(r.p("font_names"));
        for (String f : fonts) {
            if (named(goods.getAsJsonArray("font_list"), f) == null) return err(400, "字体不存在：" + f);
        }
        if ("master".equals(type) && fonts.size() != series.get("amount").getAsInt()) {
            return err(400, "必须选择" + series.get("amount").getAsInt() + "个字体！");
        }
        double price = series.get("price").getAsDouble();
        for (String name : names(r.p("option_names"))) {
            JsonObject option = named(goods.getAsJsonArray("options"), name);
            if (option == null) return err(400, "服务不存在：" + name);
            price += option.get("price").getAsDouble();
        }
        if (empty(r.p("content"))) return err(400, "请输入签名内容！");
        if (r.p("phone") == null || !r.p("phone").matches("1\\d{10}")) return err(400, "请输入正确的手机号！");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "SO" + now("yyyyMMdd") + (++seq));
        o.addProperty("user_id", s(u, "user_id"));
        o.addProperty("title", s(goods, "title"));
        o.addProperty("img", s(goods, "img"));
        for (String k : new String[]{"sign_type", "series_id", "font_id", "series_name", "font_names", "option_names", "content", "phone", "order_note"}) {
            o.addProperty(k, r.p(k) == null ? "" : r.p(k));
        }
        o.addProperty("price", money(price));
        o.addProperty("status", 0);
        o.addProperty("create_time", now("yyyy-MM-dd HH:mm:ss"));
        orders.add(o);
        return ok(orderView(o));
    }

    private static JsonObject orderView(JsonObject o) {
        JsonObject v = copy(o, "order_id", "title", "img", "sign_type", "series_name", "font_names", "option_names",
                "content", "phone", "order_note", "price", "status", "create_time", "pay_time");
        v.addProperty("status_name", o.get("status").getAsInt() == 1 ? "已支付" : "待支付");
        return v;
    }

    /** The order string handed to the payment SDK. */
    private static String orderString(String orderId, String price, String subject) {
        // A real Alipay order string carries a signature computed over its parameters. Here sign
        // is the fixed word stub.
        return "app_id=stub_app&method=alipay.trade.app.pay&out_trade_no=" + orderId + "&total_amount=" + price
                + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8) + "&sign=stub";
    }

    private JsonElement version(String pkg, String channel) {
        JsonObject any = null;
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!s(v, "package").equals(pkg)) continue;
            if (s(v, "channel").equals(channel)) return v;
            if (s(v, "channel").equals("*")) any = v;
        }
        return any;
    }

    // ---------- older version: {"code":"200","message":...,"content":...} ----------

    private static JsonObject old(String code, String message, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("content", content == null ? JsonNull.INSTANCE : content);
        return o;
    }

    JsonObject handleOld(StubServer.Req r) {
        JsonObject oldData = data.getAsJsonObject("old");
        JsonArray items = oldData.getAsJsonArray("items");
        switch (r.path.substring("/home/ceshi/".length())) {
            case "sendsms": {
                String tel = r.p("tel");
                if (tel == null || !tel.matches("1\\d{10}")) return old("400", "手机号格式不正确", null);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(tel, code);
                System.out.println("[SMS gateway] to " + tel + ": 您的验证码是 " + code);
                return old("200", "验证码已发送", null);
            }
            case "login": {
                String tel = r.p("tel");
                if (tel == null || empty(r.p("code")) || !r.p("code").equals(smsCodes.get(tel))) {
                    return old("400", "验证码错误", null);
                }
                smsCodes.remove(tel);
                JsonObject u = login("mobile", tel);
                JsonObject c = new JsonObject();
                c.addProperty("uid", s(u, "user_id"));
                c.addProperty("key", s(u, "token"));
                return old("200", "登录成功", c);
            }
            case "qianming_look": {
                JsonArray out = new JsonArray();
                for (JsonElement e : items) {
                    out.add(copy(e.getAsJsonObject(), "id", "coloum", "photo", "sj_name", "mr_orders", "ordernums",
                            "mealvideo", "price", "preprice", "del_status"));
                }
                return old("200", "ok", out);
            }
            case "get_qianming_list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : items) out.add(copy(e.getAsJsonObject(), "id", "coloum"));
                return old("200", "ok", out);
            }
            case "get_about_qianming": {
                JsonObject item = find(items, "id", r.p("id"));
                if (item == null) return old("400", "签名不存在", null);
                JsonObject c = item.deepCopy();
                c.addProperty("create_time", now("yyyy-MM-dd"));
                return old("200", "ok", c);
            }
            case "pay":
                return oldPay(r, items);
            case "get_order_pay_detail": {
                for (JsonObject o : oldOrders) {
                    if (s(o, "id").equals(r.p("id"))) return old("200", "ok", o);
                }
                return old("400", "订单不存在", null);
            }
            case "get_order_list": {
                JsonArray out = new JsonArray();
                for (int i = oldOrders.size() - 1; i >= 0; i--) {
                    if (s(oldOrders.get(i), "uid").equals(r.p("uid"))) out.add(oldOrders.get(i));
                }
                return old("200", "ok", out);
            }
            case "get_app_version":
                return old("200", "ok", oldData.get("version"));
        }
        return null;
    }

    /** Creates an unpaid order from the chosen package (+5 for the insurance) and answers with the payment order string. */
    private JsonObject oldPay(StubServer.Req r, JsonArray items) {
        JsonObject u = userBy("user_id", r.p("uid"));
        if (u == null) return old("400", "请先登录", null);
        JsonObject item = find(items, "id", r.p("tid"));
        JsonObject taocan = item == null ? null : find(item.getAsJsonArray("taocan"), "id", r.p("mid"));
        if (taocan == null) return old("400", "套餐不存在", null);
        if (empty(r.p("dil_name"))) return old("400", "请输入姓名", null);
        double price = Double.parseDouble(s(taocan, "mprice")) + ("5".equals(r.p("baoxian")) ? 5 : 0);
        try {
            if (Math.abs(Double.parseDouble(r.p("price")) - price) > 0.001) return old("400", "价格有误", null);
        } catch (RuntimeException e) {
            return old("400", "价格有误", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", "TN" + now("yyyyMMdd") + (++seq));
        o.addProperty("uid", s(u, "user_id"));
        o.addProperty("dil_name", r.p("dil_name"));
        o.addProperty("type_name", s(item, "coloum"));
        o.addProperty("mname", s(taocan, "mname"));
        o.addProperty("price", money(price));
        o.addProperty("baoxian", "5".equals(r.p("baoxian")) ? "5" : "0");
        o.addProperty("tel", s(u, "mobile"));
        o.addProperty("create_time", now("yyyy-MM-dd"));
        o.addProperty("status", "0");
        oldOrders.add(o);
        JsonObject answer = old("200", "订单已创建", new JsonPrimitive(orderString(s(o, "id"), s(o, "price"), s(item, "coloum"))));
        answer.addProperty("order_id", s(o, "id"));
        return answer;
    }
}
