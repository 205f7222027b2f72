/*
 * Gson model of the user's wallet from an order query. It holds the user id and the coin balance
 * read from the nios_balance key.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class Wallet {
    /**
     * 用户id
     */
    @SerializedName("user_id")
    String userId;
    /**
     * 金币余额
     */
    @SerializedName("nios_balance")
    int kkBBalance;


    public int getKkBBalance() {
        return kkBBalance;
    }

    public String getUserId() {
        return userId;
    }
}
