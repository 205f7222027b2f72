/*
 * Result of querying an order: the shared order details, the list of offered payment options and
 * the user's wallet. Each section is returned as parsed and stays null when absent.
 */
package com.cyvetec.library.gamesdk.pay.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import java.util.List;

/**
 * 查询订单结果
 */
public class QueryOrderResponse extends BaseModel {
    /**
     * 公共信息
     */
    @SerializedName("common_order")
    CommonOrderInfo commonOrderInfo = null;
    /**
     * 支付类型
     */
    @SerializedName("pay_types")
    List<PayType> payTypes;

    /**
     * 钱包
     */
    @SerializedName("wallet")
    Wallet mWallet;

    public CommonOrderInfo getCommonOrderInfo() {
        return commonOrderInfo;
    }

    /**
     * The list is returned as is, so callers that toggle PayType.selected change the entries held
     * here.
     */
    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public Wallet getWallet() {
        return mWallet;
    }
}
