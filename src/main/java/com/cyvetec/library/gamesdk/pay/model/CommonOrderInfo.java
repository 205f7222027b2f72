/*
 * Gson model of the shared order details returned by an order query. It exposes the description,
 * the price and a paid flag derived from the raw status.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class CommonOrderInfo {
    /**
     * 订单id
     */
    @SerializedName("order_id")
    String orderId;
    /**
     * 订单描述
     */
    @SerializedName("order_desc")
    String orderDesc;
    /**
     * 支付描述
     */
    @SerializedName("pay_desc")
    String payDesc = null;
    /**
     * 交易id
     */
    @SerializedName("transaction_id")
    String transactionId = null;
    /**
     * 支付价格
     */
    @SerializedName("pay_price")
    int payPrice = 0;
    /**
     * 支付状态 1 支付成功
     */
    @SerializedName("status")
    int payStatus = 0;

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public boolean isPaid() {
        // Only status 1 counts as paid. Any other value reads as unpaid, including 0, the default
        // when the field is absent.
        return payStatus == 1;
    }

    @Override
    public String toString() {
        // Prints every field, including those without getters, so a logged instance shows the full
        // server record.
        return "CommonOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", payDesc='" + payDesc + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", payPrice=" + payPrice +
                ", payStatus=" + payStatus +
                '}';
    }
}
