/*
 * Gson model wrapping the transaction id returned for a pre-pay order.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

/**
 * transaction_id 交易id
 */
public final class PrePayOrderResponse extends BaseModel {

    @SerializedName("transaction_id")
    private final String transactionId;

    /**
     * Gives Gson a no-argument constructor. The id starts as an empty string until the parsed
     * value is written in.
     */
    public PrePayOrderResponse() {
        this("");
    }

    public PrePayOrderResponse(String transactionId) {
        super();
        this.transactionId = transactionId;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }
}
