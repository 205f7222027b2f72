/*
 * Gson model of the QQ wallet pay parameters parsed from an order's pay data. Its getters hand the
 * merchant id, nonce, signature, token and related fields to the QQ payment call. serialNumber,
 * callbackScheme and sigType have initial values that remain whenever the JSON lacks those keys.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class QQPayOrder {

    @SerializedName("pubAcc")
    private String pubAcc;
    @SerializedName("pubAccHint")
    private String pubAccHint;
    @SerializedName("bargainorId")
    private String bargainorId;
    @SerializedName("nonce")
    private String nonce;
    @SerializedName("serialNumber")
    private String serialNumber = "10001";
    @SerializedName("callbackScheme")
    private String callbackScheme = "qwalletQQ_APP_ID";
    @SerializedName("sig")
    private String sig;
    @SerializedName("sigType")
    private String sigType = "HMAC-SHA1";
    @SerializedName("timeStamp")
    private long timeStamp;
    @SerializedName("tokenId")
    private String tokenId;
    @SerializedName("appId")
    private String appId;
    @SerializedName("request_data")
    private String request_data;

    public String getBargainorId() {
        return bargainorId;
    }

    /**
     * Returns a fixed package string, independent of anything parsed from the JSON.
     */
    public String getPackage() {
        return "commonqwallet20181030";
    }

    public String getNonce() {
        return nonce;
    }

    public String getPubAcc() {
        return pubAcc;
    }

    public String getPubAccHint() {
        return pubAccHint;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSig() {
        return sig;
    }

    public String getSigType() {
        return sigType;
    }

    public String getCallbackScheme() {
        return callbackScheme;
    }

    /**
     * The timestamp is a long and stays 0 when the key is missing.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTokenId() {
        return tokenId;
    }
}
