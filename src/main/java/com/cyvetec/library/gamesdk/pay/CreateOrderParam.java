/*
 * Holds the values for one order request: request data, wx open id, redirect URL, good type, user
 * id, transaction id and an integer price. It is built either from all seven values, from the
 * no-argument defaults, or through the mask constructor, which replaces chosen arguments with
 * those same defaults. Every field except wxOpenId has a setter, so wxOpenId keeps its constructed
 * value. equals, hashCode and toString all cover all seven fields.
 */
package com.cyvetec.library.gamesdk.pay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateOrderParam {

    private String requestData;

    private String wxOpenId;

    private String redirectUrl;

    private int goodType;

    private String userId;

    private String transactionId;

    private int price;


    /**
     * Sets goodType to 3 and price to 0, and makes every string empty rather than null.
     */
    public CreateOrderParam() {
        this("", "", "", 3, "", "", 0);
    }

    /**
     * Stores the arguments as given without null or range checks, so null strings are accepted and
     * toString later prints them as null.
     */
    public CreateOrderParam(String requestData, String wxOpenId,
                            String redirectUrl, int goodType,
                            String userId, String transactionId,
                            int price) {
        this.requestData = requestData;
        this.wxOpenId = wxOpenId;
        this.redirectUrl = redirectUrl;
        this.goodType = goodType;
        this.userId = userId;
        this.transactionId = transactionId;
        this.price = price;
    }

    // 默认参数构造: mask 中置位的参数使用默认值
    public CreateOrderParam(String requestData, String wxOpenId,
                            String redirectUrl, int goodType,
                            String userId, String transactionId,
                            int price, int mask, DefaultConstructorMarker marker) {
        // Each mask bit selects the default for one parameter in declaration order, from 1 for
        // requestData to 0x40 for price. For example, mask 0x48 keeps every given string but sets
        // goodType to 3 and price to 0. The marker argument is never read.
        this((mask & 1) != 0 ? "" : requestData,
                (mask & 2) != 0 ? "" : wxOpenId,
                (mask & 4) != 0 ? "" : redirectUrl,
                (mask & 8) != 0 ? 3 : goodType,
                (mask & 0x10) != 0 ? "" : userId,
                (mask & 0x20) != 0 ? "" : transactionId,
                (mask & 0x40) != 0 ? 0 : price);
    }

    public final int getGoodType() {
        return goodType;
    }

    public final int getPrice() {
        return price;
    }

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    public final String getRequestData() {
        return requestData;
    }

    public final String getTransactionId() {
        return transactionId;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getWxOpenId() {
        return wxOpenId;
    }

    public final void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public final void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreateOrderParam)) {
            return false;
        }
        CreateOrderParam param = (CreateOrderParam) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null
        // strings compare without throwing.
        return Intrinsics.areEqual(requestData, param.requestData)
                && Intrinsics.areEqual(wxOpenId, param.wxOpenId)
                && Intrinsics.areEqual(redirectUrl, param.redirectUrl)
                && goodType == param.goodType
                && Intrinsics.areEqual(userId, param.userId)
                && Intrinsics.areEqual(transactionId, param.transactionId)
                && price == param.price;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order with multiplier 31 and uses 0 for a null string, so
        // objects that are equal under equals always get the same hash.
        int result = requestData != null ? requestData.hashCode() : 0;
        result = result * 31 + (wxOpenId != null ? wxOpenId.hashCode() : 0);
        result = result * 31 + (redirectUrl != null ? redirectUrl.hashCode() : 0);
        result = result * 31 + goodType;
        result = result * 31 + (userId != null ? userId.hashCode() : 0);
        result = result * 31 + (transactionId != null ? transactionId.hashCode() : 0);
        return result * 31 + price;
    }

    @Override
    public String toString() {
        return "CreateOrderParam(requestData=" + requestData + ", wxOpenId=" + wxOpenId
                + ", redirectUrl=" + redirectUrl + ", goodType=" + goodType
                + ", userId=" + userId + ", transactionId=" + transactionId + ", price=" + price + ")";
    }

}
