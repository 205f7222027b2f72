/*
 * Gson model of the recharge limit check, read by GamePayMoneyLimitDialog. It holds whether a
 * limit applies, its stage code, the per-payment and monthly caps, and the amount already
 * recharged.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

public class GamePayLimitResponse extends BaseModel {
    /**
     * 是否限制大额充值
     */
    @SerializedName("limited")
    public boolean limited;
    /**
     * 限制阶段码
     */
    @SerializedName("stage")
    public int stage = -1;
    /**
     * 单笔限额
     */
    @SerializedName("singleLimit")
    public int singleLimit;
    /**
     * 本月限额
     */
    @SerializedName("monthlyLimit")
    public int monthLimit;
    /**
     * 当前已充值额度
     */
    @SerializedName("current")
    public int current;
}
