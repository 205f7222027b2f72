/*
 * Gson model carrying the payment page URL that H5PayActivity loads into its WebView.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * h5地址
 */
public final class H5UrlData {

    @SerializedName("pay_url")
    private String payUrl;

    public final String getPayUrl() {
        return payUrl;
    }
}
