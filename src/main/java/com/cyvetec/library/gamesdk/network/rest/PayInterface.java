/*
 * Retrofit service for orders: createCommonOrder posts form fields and returns a
 * CreatePayOrderResponse, and queryOrder fetches an order by its transaction id as a query
 * parameter.
 */
package com.cyvetec.library.gamesdk.network.rest;

import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.model.QueryOrderResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayInterface {

    /**
     * goodType is an int, sent in the form body as its decimal text.
     */
    @FormUrlEncoded
    @POST("/v1/pay/pay_order/create_common_order")
    Call<CreatePayOrderResponse> createCommonOrder(
            @Field("open_id") String openId,
            @Field("redirect_url") String redirectUrl,
            @Field("request_data") String requestData,
            @Field("good_type") int goodType
    );

    @GET("/v2/open/common_order/query")
    Call<QueryOrderResponse> queryOrder(@Query("transaction_id") String transactionId);

}
