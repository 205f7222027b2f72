/*
 * Response to creating a pay order. The server returns the pay type, order details, app id and a
 * channel-specific pay data JSON string. The getters parse that string on demand into the Alipay,
 * QQ or WeChat order model.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.gamesdk.network.BaseModel;

/**
 * 类Use: 创建支付订单返回数据
 */
public class CreatePayOrderResponse extends BaseModel {
    @SerializedName("pay_type")
    int payType = 0;
    @SerializedName("pay_order")
    PayOrderDetailResponse payOrderResponse;
    @SerializedName("pay_data")
    String payData;
    @SerializedName("app_id")
    String appId = null;

    public String getAppId() {
        return appId;
    }

    public String getPayData() {
        return payData;
    }

    public PayOrderDetailResponse getPayOrderResponse() {
        return payOrderResponse;
    }

    /**
     * Each of these three getters parses payData again on every call and decodes it into a
     * different model. The caller chooses which one applies; nothing here consults payType.
     */
    public AliPayOrder getAliPayOrder() {
        return GsonUtil.fromJson(payData, AliPayOrder.class);
    }

    public QQPayOrder getQqPayOrder() {
        return GsonUtil.fromJson(payData, QQPayOrder.class);
    }

    public WXPayOrder getWxPayOrder() {
        return GsonUtil.fromJson(payData, WXPayOrder.class);
    }

    @Override
    public String toString() {
        return "CreatePayOrderResponse{" +
                "payType=" + payType +
                ", payOrderResponse=" + payOrderResponse +
                ", payData='" + payData + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
