/*
 * Declares the game account and payment HTTP endpoints for Retrofit, which builds an
 * implementation from the annotations. Each method returns a Call that sends nothing until the
 * caller executes or enqueues it. GET methods send their arguments as query parameters, @Multipart
 * methods take prebuilt okhttp RequestBody parts, and @FormUrlEncoded methods send String or
 * boolean fields in a form body. Each reply is converted into the model type named in its Call,
 * with EmptyResponse used where the reply needs no fields of its own. DefaultImpls adds a static
 * bridge for reportTick whose isVisitor argument can be defaulted.
 */
package com.cyvetec.library.gamesdk.network.rest;

import com.cyvetec.library.gamesdk.account.model.CodeVerifyResponse;
import com.cyvetec.library.gamesdk.account.model.LoginResponse;
import com.cyvetec.library.gamesdk.account.model.RealNameVerifyResponse;
import com.cyvetec.library.gamesdk.config.CloudConfigResponse;
import com.cyvetec.library.gamesdk.network.model.EmptyResponse;
import com.cyvetec.library.gamesdk.pay.model.GamePayLimitResponse;
import com.cyvetec.library.gamesdk.pay.model.PrePayOrderResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface NetworkInterface {
    /**
     * A leading slash makes each path absolute, so Retrofit keeps only the scheme and host of the
     * base URL and drops any path it has.
     */
    @GET("/v1/game/oauth/auth")
    Call<LoginResponse> authorize(@Query("app_id") String appId);

    @Multipart
    @POST("/v1/game/oauth/send_sms_code")
    Call<EmptyResponse> sendSmsCode(
            @Part("app_id") RequestBody appId,
            @Part("phone") RequestBody phoneNumber,
            @Part("smscode_type") RequestBody smsCodeType
    );

    @FormUrlEncoded
    @POST("/v1/game/oauth/real_name/add")
    Call<RealNameVerifyResponse> verifyRealName(
            @Field("name") String realName,
            @Field("id") String id,
            @Field("app_id") String appId
    );

    @GET("/v1/game/oauth/configs")
    Call<CloudConfigResponse> getCloudConfig(
            @Query("app_id") String appId
    );

    /**
     * Retrofit writes the boolean isFirstTime into the query string as the text true or false.
     */
    @GET("/v1/game/oauth/log_login")
    Call<EmptyResponse> logLogin(
            @Query("app_id") String appId,
            @Query("open_id") String openId,
            @Query("role") String role,
            @Query("authorize_type") String authorizeType,
            @Query("first_time_login") boolean isFirstTime
    );

    @Multipart
    @POST("/v1/game/oauth/register")
    Call<EmptyResponse> register(
            @Part("app_id") RequestBody appId,
            @Part("phone") RequestBody phoneNumber,
            @Part("verify_token") RequestBody verifyToken,
            @Part("password") RequestBody password
    );

    @Multipart
    @POST("/v1/game/oauth/verify_sms_code")
    Call<CodeVerifyResponse> verifySmsCode(
            @Part("app_id") RequestBody appId,
            @Part("phone") RequestBody phoneNumber,
            @Part("sms_code") RequestBody smsCode
    );

    @Multipart
    @POST("/v1/game/oauth/login")
    Call<LoginResponse> login(
            @Part("phone") RequestBody phoneNumber,
            @Part("password") RequestBody password,
            @Part("app_id") RequestBody appId
    );

    @GET("/v1/game/oauth/pay/limit")
    Call<GamePayLimitResponse> getPayLimit(
            @Query("app_id") String appId, @Query("open_id") String openId
    );

    /**
     * 上传一次心跳
     */
    @FormUrlEncoded
    @POST("/v1/game/oauth/tick")
    Call<EmptyResponse> reportTick(@Field("app_id") String appId,
                                   @Field("is_visitor") boolean isVisitor);

    /**
     * Posts trans_data and sign exactly as given, so the caller must build the sign for this exact
     * trans_data string.
     */
    @FormUrlEncoded
    @POST("/v2/game_pay/pay_order/create_pay_order")
    Call<PrePayOrderResponse> createPayOrder(@Field("trans_data") String transData,
                                             @Field("sign") String sign);

    /**
     * Static helper that fills in a defaulted isVisitor before calling reportTick on the instance
     * it is given.
     */
    public final static class DefaultImpls {

        // 默认参数处理: 掩码第 2 位置位时 isVisitor 取 false
        public static Call reportTick(NetworkInterface networkInterface, String appId,
                                      boolean isVisitor, int index, Object object) {
            // A non-null trailing object marks a super call, which this bridge rejects by throwing
            // UnsupportedOperationException.
            if (object != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this"
                                + " target, function: tickReportToServer");
            } else {
                // Only bit 2 of index is tested: index 2 or 3 forces isVisitor to false, while
                // index 0 or 1 keeps the passed value.
                if ((index & 2) != 0) {
                    isVisitor = false;
                }
                return networkInterface.reportTick(appId, isVisitor);
            }
        }

    }

}
