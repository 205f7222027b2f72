/*
 * Immutable pair of strings that Gson maps to the JSON keys trans_data and sign. The constructors
 * default either value to an empty string. equals, hashCode and toString compare and show both
 * fields.
 */
package com.cyvetec.library.gamesdk.pay;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 支付测试用的假响应
 */
public final class PayMockResponse extends BaseModel {

    @SerializedName("trans_data")
    private final String transData;
    @SerializedName("sign")
    private final String sign;

    public PayMockResponse() {
        this("", "");
    }

    public PayMockResponse(String transData, String sign) {
        this.transData = transData;
        this.sign = sign;
    }

    // 默认参数构造: mask 中置位的参数使用空字符串
    public PayMockResponse(String transData, String sign, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces transData and bit 2 replaces sign with an empty string, so mask 3
        // blanks both and mask 0 keeps both.
        this((mask & 1) != 0 ? "" : transData, (mask & 2) != 0 ? "" : sign);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayMockResponse)) {
            return false;
        }
        PayMockResponse response = (PayMockResponse) o;
        // Compares both fields with Intrinsics.areEqual, so two instances holding null in the same
        // field still count as equal.
        return Intrinsics.areEqual(transData, response.transData)
                && Intrinsics.areEqual(sign, response.sign);
    }

    @Override
    public int hashCode() {
        // Computes 31 times the hash of transData plus the hash of sign, counting a null as 0,
        // which keeps it consistent with equals.
        int result = transData != null ? transData.hashCode() : 0;
        return result * 31 + (sign != null ? sign.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PayMockResponse(transData=" + transData + ", sign=" + sign + ")";
    }

}
