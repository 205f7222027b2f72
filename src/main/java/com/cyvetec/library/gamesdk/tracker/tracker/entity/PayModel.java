/*
 * Payment event properties shared by PAY and Pay. payChannel is sent under the key "Channel", and
 * price is a plain int with no unit conversion.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.entity;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.tracker.tracker.EventType;

public class PayModel extends BaseModel {

    @SerializedName("scenario")
    public String scenario = "";
    @SerializedName("isSuccess")
    public boolean isSuccess = false;
    @SerializedName("errorMsg")
    public String errorMsg = "";
    @SerializedName("price")
    public int price = 0;
    @SerializedName("Channel")
    public String payChannel = "";
    @SerializedName("productId")
    public String productId = "";


    public PayModel(EventType type) {
        super(type);
    }
}
