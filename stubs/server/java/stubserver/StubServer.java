/* Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that serves
 * the Retrofit API (/api/...), the older version's OkGo endpoints (/home/ceshi/...), HTML pages and
 * placeholder files. Catalog data comes from data.json; users, orders, feedback and SMS codes are
 * kept in memory. Start: main(port) or StubServer.start(port) (0 = free port). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** One parsed request: query, form and multipart text fields in params, file parts in files. */
    static class Req {
        String path;
        String token;
        String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String p(String key) {
            return params.get(key);
        }
    }

    private static final Color[] PALETTE = {
            new Color(0xE57373), new Color(0x64B5F6), new Color(0x81C784), new Color(0xFFB74D),
            new Color(0xBA68C8), new Color(0x4DB6AC), new Color(0xF06292), new Color(0x7986CB)};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, byte[]> fileCache = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Api api;

    private StubServer(int port, JsonObject data) throws IOException {
        api = new Api(this, data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String file = "stubs/server/data.json";
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        StubServer server = new StubServer(port, data);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The code the SMS gateway last "sent" to this phone (what the console shows), for tests. */
    public String smsCode(String tel) {
        synchronized (api) {
            return api.smsCodes.get(tel);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Stub server running at " + server.url());
    }

    // ---------- HTTP ----------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String path = r.path;
            if (path.startsWith("/api/") || path.startsWith("/home/ceshi/")) {
                JsonElement answer;
                synchronized (api) {
                    answer = path.startsWith("/api/") ? api.handle(r) : api.handleOld(r);
                }
                if (answer == null) {
                    send(ex, 404, "application/json;charset=utf-8", bytes("{\"code\":404,\"msg\":\"no such api\"}"));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", bytes(GSON.toJson(absolute(answer, r.base))));
                }
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                JsonObject page = api.page(path.substring(6, path.length() - 5));
                if (page == null) {
                    send(ex, 404, "text/plain", bytes("not found"));
                } else {
                    String title = page.get("title").getAsString();
                    send(ex, 200, "text/html;charset=utf-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                            + "</title></head><body><h3>" + title + "</h3>" + page.get("body").getAsString() + "</body></html>"));
                }
            } else {
                byte[] body = fileBytes(path);
                if (body == null) {
                    send(ex, 404, "text/plain", bytes("not found"));
                } else {
                    send(ex, 200, contentType(path), body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes(String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("token");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host != null ? "http://" + host : "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts go to params (a JSON-typed part, as Retrofit's Gson converter writes a String, is decoded); file parts to files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, crlf2, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                } else {
                    String value = new String(content, StandardCharsets.UTF_8);
                    if (headers.toLowerCase().contains("application/json")) {
                        JsonElement json = JsonParser.parseString(value);
                        value = json.isJsonPrimitive() ? json.getAsString() : value;
                    }
                    r.params.put(name.group(1), value);
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------- data paths -> absolute URLs, md5 of served files ----------

    /** Copies the answer, turning server paths (/img/, /files/, /page/, /upload/) into URLs on this server and filling empty md5 fields. */
    private JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            for (String key : new String[]{"md5", "file_md5"}) {
                if (o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsString().isEmpty()) {
                    String url = o.has("url") ? o.get("url").getAsString() : o.has("appUrl") ? o.get("appUrl").getAsString() : "";
                    byte[] served = fileBytes(url);
                    if (served != null) copy.addProperty(key, md5(served));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            com.google.gson.JsonArray copy = new com.google.gson.JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(absolute(item, base));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/files/") || s.startsWith("/page/") || s.startsWith("/upload/")) {
                return new com.google.gson.JsonPrimitive(base + s);
            }
        }
        return e;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- served files ----------

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".ttf")) return "font/ttf";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Bytes of a served file, generated once and kept so that its md5 stays the same. */
    synchronized byte[] fileBytes(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        byte[] cached = fileCache.get(path);
        if (cached != null) return cached;
        try {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/") && name.endsWith(".png")) {
                cached = png(name);
            } else if (path.startsWith("/files/font/") && name.endsWith(".ttf")) {
                java.nio.file.Path font = Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
                cached = Files.exists(font) ? Files.readAllBytes(font) : bytes("stub font " + name);
            } else if (path.startsWith("/files/app/") && name.endsWith(".apk")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    ZipEntry entry = new ZipEntry("AndroidManifest.xml");
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    zip.write(bytes("stub package " + name));
                    zip.closeEntry();
                }
                cached = out.toByteArray();
            } else if (path.startsWith("/files/video/") && name.endsWith(".mp4")) {
                byte[] data = new byte[4096];
                byte[] text = bytes("stub video " + name + " ");
                for (int i = 0; i < data.length; i++) data[i] = text[i % text.length];
                cached = data;
            } else {
                return null;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        fileCache.put(path, cached);
        return cached;
    }

    /** Placeholder picture: a solid colour chosen from the name with one white shape (circle or square, placed by the name). */
    private static byte[] png(String name) throws IOException {
        int h = Math.abs(name.hashCode() % 100000);
        BufferedImage img = new BufferedImage(360, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(PALETTE[h % PALETTE.length]);
        g.fillRect(0, 0, 360, 200);
        g.setColor(Color.WHITE);
        int x = 40 + (h / 16) % 180;
        if ((h / 8) % 2 == 0) g.fillOval(x, 50, 100, 100); else g.fillRect(x, 50, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
