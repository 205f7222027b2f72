/*
 * Gson model of the WeChat pay parameters parsed from an order's pay data. Its getters supply
 * timestamp, sign, partner id, prepay id, nonce string and package to the WeChat payment request.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class WXPayOrder {
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("sign")
    private String sign;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("noncestr")
    private String noncestr;
    /**
     * The JSON key is package, a Java keyword, so the field is named packageValue and mapped
     * through SerializedName.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("request_data")
    private String request_data;

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
