/*
 * Declares the server endpoints as a Retrofit interface. Each method returns an RxJava Observable
 * of BaseModel, which wraps a code, a message and typed data. GET parameters go as @Query, form
 * posts as @Field under @FormUrlEncoded, and uploads as @Part under @Multipart. Instances come
 * from RetrofitHelper, RetrofitHelper_Buss and RetrofitHelper_Img, which all use
 * RetrofitHelper.create, so these relative paths resolve against whichever base URL that helper
 * picked. Each request also carries the logged-in user's token header from that helper's
 * interceptor. In the shown presenter, results are handled by BaseObserver, so only code 200
 * reaches a caller's success.
 */
package com.privitor.thllibrary.mvp.base.model;

import com.privitor.thllibrary.bean.AdvertControlModel;
import com.privitor.thllibrary.bean.BannerModel;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.OrderDetailModel;
import com.privitor.thllibrary.bean.OrderModel;
import com.privitor.thllibrary.bean.ShareModel;
import com.privitor.thllibrary.bean.UserInfoModel;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.bean.VersionModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.bean.sign.ClassModel;
import com.privitor.thllibrary.bean.sign.HomeFontData;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.bean.sign.SignModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 服务端接口（路径相对于 RetrofitHelper 的 baseUrl）
 */
public interface ApiService {

    // ---------- 配置 ----------

    /** 底部第五个 tab 的配置 */
    @GET("api/config/tab")
    Observable<BaseModel<ConfigModel>> getConfig();

    /** 需要下载的字体文件 */
    @GET("api/config/font")
    Observable<BaseModel<List<ConfigModel>>> getFontConfig();

    /** 个性签名页的展示图配置 */
    @GET("api/config/show")
    Observable<BaseModel<ConfigModel>> getShowConfig();

    /**
     * Read by VersionPresentImpl.shareConfig, which passes non-null data on to the view's
     * showShare.
     */
    @GET("api/config/share")
    Observable<BaseModel<ShareModel>> getShareConfig();

    /** 客服联系方式 {"contact":"..."} */
    @GET("api/contact")
    Observable<BaseModel<Object>> getContact();

    // ---------- 商品 ----------

    /** bannerType: home / master / personal */
    @GET("api/banner")
    Observable<BaseModel<List<BannerModel>>> getBanner(@Query("type") String bannerType);

    /**
     * moduleType is sent under the same query name "type" that getBanner uses for its banner type.
     */
    @GET("api/series")
    Observable<BaseModel<List<ClassModel>>> getSeries(@Query("type") String moduleType);

    /**
     * The font list for one class; classId goes out as the class_id query parameter.
     */
    @GET("api/font")
    Observable<BaseModel<List<SignModel>>> getFont(@Query("class_id") String classId);

    /**
     * Takes no parameters and returns the home font data as one object, not as a list.
     */
    @GET("api/home_font")
    Observable<BaseModel<HomeFontData>> homeFont();

    /** 调用方依次传入 sign_type、series_id、font_id */
    @GET("api/sign_info")
    Observable<BaseModel<SignDetailModel>> signInfo(@Query("sign_type") String signType,
                                                     @Query("series_id") String seriesId,
                                                     @Query("font_id") String fontId);

    // ---------- 用户 ----------

    /** account 为登录方式 mobile / wx / qq */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseModel<UserModel>> userRegister(@Field("account") String account,
                                                  @Field("password") String password,
                                                  @Field("password_again") String passwordAgain,
                                                  @Field("tel") String tel,
                                                  @Field("code") String code,
                                                  @Field("invite_code") String inviteCode,
                                                  @Field("device_id") String deviceId);

    /**
     * Sends no parameters; the user is picked out only by the token header that the interceptor
     * adds when someone is logged in.
     */
    @GET("api/user/info")
    Observable<BaseModel<UserInfoModel>> baseInfo();

    /** 为空的字段不修改 */
    @Multipart
    @POST("api/user/edit")
    Observable<BaseModel<UserInfoModel>> editBaseInfo(@Part MultipartBody.Part img,
                                                      @Part("mobile") String mobile,
                                                      @Part("qq") String qq,
                                                      @Part("wx") String wx,
                                                      @Part("nickname") String nickName,
                                                      @Part("avatar") String userImg);

    /**
     * Sends no fields, so the account affected is only the one named by the token header.
     */
    @POST("api/user/cancel")
    Observable<BaseModel<Object>> userCancel();

    /**
     * Called by VersionPresentImpl.loginOut, which clears the local user only when this returns
     * code 200.
     */
    @POST("api/user/logout")
    Observable<BaseModel<Object>> loginOut();

    /** 图片 part 名为 img[i] */
    @Multipart
    @POST("api/advice")
    Observable<BaseModel<Object>> advice(@Part("content") String content, @Part List<MultipartBody.Part> imgs);

    // ---------- 订单 ----------

    @GET("api/order/list")
    Observable<BaseModel<List<OrderModel>>> getOrderList();

    /**
     * Form-encoded, so the id goes in the request body as order_id and not in the URL as it does
     * for getOrderInfo.
     */
    @FormUrlEncoded
    @POST("api/order/delete")
    Observable<BaseModel<Object>> orderDel(@Field("order_id") String orderId);

    /**
     * The same order id as orderDel, sent here as a query parameter.
     */
    @GET("api/order/info")
    Observable<BaseModel<OrderDetailModel>> getOrderInfo(@Query("order_id") String orderId);

    /**
     * 创建订单（未支付）。fontNames / optionNames 为逗号分隔的名称
     */
    @FormUrlEncoded
    @POST("api/order/create")
    Observable<BaseModel<OrderModel>> createOrder(@Field("sign_type") String signType,
                                                  @Field("series_id") String seriesId,
                                                  @Field("font_id") String fontId,
                                                  @Field("series_name") String seriesName,
                                                  @Field("font_names") String fontNames,
                                                  @Field("option_names") String optionNames,
                                                  @Field("content") String content,
                                                  @Field("phone") String phone,
                                                  @Field("order_note") String orderNote);

    /** 返回交给支付 SDK 的订单串 */
    @FormUrlEncoded
    @POST("api/order/pay")
    Observable<BaseModel<String>> payOrder(@Field("order_id") String orderId);

    // ---------- 业务（RetrofitHelper_Buss） ----------

    @GET("api/app/update")
    Observable<BaseModel<VersionModel>> GetAppUpdate(@Query("package") String packageName,
                                                     @Query("channel") String channel);

    /**
     * The whole request is one JSON string carried in a single form field named data; building
     * that string is up to the caller.
     */
    @FormUrlEncoded
    @POST("api/app/ad")
    Observable<BaseModel<AdvertControlModel>> GetAppAD(@Field("data") String json);
}
