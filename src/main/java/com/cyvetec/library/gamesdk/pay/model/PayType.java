/*
 * Gson model of one payment option listed in an order query. It holds display text, icons, channel
 * type, goods type and the request data for that option.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class PayType {
    /**
     * 支付描述
     */
    @SerializedName("description")
    String description;
    /**
     * 支付icon
     */
    @SerializedName("icon_url")
    String iconUrl;
    /**
     * 标题
     */
    @SerializedName("title")
    String title;
    /**
     * 活动icon
     */
    @SerializedName("activity_icon_url")
    String activity_icon_url;
    /**
     * 是否选中
     */
    boolean selected = false;
    /**
     * 支付类型
     */
    @SerializedName("pay_type")
    int payType = 0;
    /**
     * 商品类型
     */
    @SerializedName("good_type")
    int goodType = 0;

    /**
     * 请求参数
     */
    @SerializedName("request_data")
    String requestData;

    public int getPayType() {
        return payType;
    }

    public String getRequestData() {
        return requestData;
    }

    /**
     * selected has no SerializedName and is normally changed through setSelected, so it serves as
     * client-side UI state. Gson still fills it if the JSON happens to carry a key named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
