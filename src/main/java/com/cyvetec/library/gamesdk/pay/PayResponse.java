/*
 * Result of a payment: an error code, an error message and a transaction id. It has no setters, so
 * its values are fixed once constructed. The no-argument form gives code 0 and empty strings, and
 * the mask constructor applies those same defaults per argument.
 */
package com.cyvetec.library.gamesdk.pay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PayResponse {

    private int errorCode;
    private String errorMsg;
    private String transactionId;

    public PayResponse() {
        this(0, "", "");
    }

    /**
     * Stores the values as given without checks, so null strings pass through to equals, hashCode
     * and toString.
     */
    public PayResponse(int errorCode, String errorMsg, String transactionId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.transactionId = transactionId;
    }

    // 默认参数构造: mask 中置位的参数使用默认值
    public PayResponse(int errorCode, String errorMsg, String transactionId, int mask,
                       DefaultConstructorMarker marker) {
        // Mask bits 1, 2 and 4 select the defaults for errorCode, errorMsg and transactionId; for
        // example, mask 6 keeps errorCode but blanks both strings.
        this((mask & 1) != 0 ? 0 : errorCode, (mask & 2) != 0 ? "" : errorMsg,
                (mask & 4) != 0 ? "" : transactionId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayResponse)) {
            return false;
        }
        PayResponse response = (PayResponse) o;
        // errorCode is compared with ==, and both strings are compared null-safely through
        // Intrinsics.areEqual.
        return errorCode == response.errorCode
                && Intrinsics.areEqual(errorMsg, response.errorMsg)
                && Intrinsics.areEqual(transactionId, response.transactionId);
    }

    @Override
    public int hashCode() {
        // The fold starts from errorCode: with errorCode 2 and both strings null, it gives 2*31 =
        // 62, then 62*31 = 1922.
        int result = errorCode * 31 + (errorMsg != null ? errorMsg.hashCode() : 0);
        return result * 31 + (transactionId != null ? transactionId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PayResponse(errorCode=" + errorCode + ", errorMsg=" + errorMsg
                + ", transactionId=" + transactionId + ")";
    }

}
