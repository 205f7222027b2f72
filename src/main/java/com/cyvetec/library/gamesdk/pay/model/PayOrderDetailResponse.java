/*
 * Gson model of the order details nested in CreatePayOrderResponse: fee, order id and pay status.
 * Fields the JSON omits keep their initial values, and only the order id has a getter.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

/**
 * 创建支付订单数据
 */
public class PayOrderDetailResponse extends BaseModel {

    /**
     * 充值金额
     */
    @SerializedName("order_fee")
    int orderFee = 0;
    /**
     * 订单id
     */
    @SerializedName("order_id")
    String orderId = "";

    /**
     * 支付状态
     */
    @SerializedName("pay_status")
    int payStatus = 0;

    public String getOrderId() {
        return orderId;
    }
}
