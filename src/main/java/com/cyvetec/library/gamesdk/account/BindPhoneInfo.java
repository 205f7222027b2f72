/*
 * Value holder for a phone-binding request: the account's openId, the phone number and the
 * password, with equality, hashing and toString over all three fields.
 */
package com.cyvetec.library.gamesdk.account;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class BindPhoneInfo {

    private String openId;
    private String phoneNum;
    private String password;

    /**
     * Mask 7 is binary 111, which sets all three bits, so every field becomes "" rather than null.
     */
    public BindPhoneInfo() {
        this(null, null, null, 7, null);
    }

    public BindPhoneInfo(String openId, String phoneNum, String password) {
        this.openId = openId;
        this.phoneNum = phoneNum;
        this.password = password;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof BindPhoneInfo) {
            BindPhoneInfo bindPhoneInfo = (BindPhoneInfo) other;
            return Intrinsics.areEqual(openId, bindPhoneInfo.openId) && Intrinsics.areEqual(phoneNum, bindPhoneInfo.phoneNum) && Intrinsics.areEqual(password, bindPhoneInfo.password);
        }
        return false;
    }

    /**
     * Combines the three hashes with the factor 31, with null counting as 0, matching equals.
     */
    public int hashCode() {
        return ((((openId != null ? openId.hashCode() : 0) * 31) + (phoneNum != null ? phoneNum.hashCode() : 0)) * 31) + (password != null ? password.hashCode() : 0);
    }

    public String toString() {
        return "BindPhoneInfo(openId=" + openId + ", phoneNum=" + phoneNum + ", password=" + password + ")";
    }

    /**
     * Bit 1 defaults openId, bit 2 phoneNum and bit 4 password to ""; for example, mask 4 keeps
     * the first two.
     */
    public BindPhoneInfo(String openId, String phoneNum, String password, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : openId, (mask & 2) != 0 ? "" : phoneNum, (mask & 4) != 0 ? "" : password);
    }
}
