/*
 * Gson model holding the single request string parsed from an order's Alipay pay data.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 类Use: 支付宝支付返回数据
 */
public class AliPayOrder {
    @SerializedName("request_data")
    private String request_data;

    /**
     * 获取调支付需要支付宝json
     */
    public String getRequestData() {
        return request_data;
    }
}
