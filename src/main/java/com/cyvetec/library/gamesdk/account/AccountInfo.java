package com.cyvetec.library.gamesdk.account;

import com.cyvetec.library.gamesdk.account.model.LoginResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Login result handed to LoginCallback. equals and hashCode cover all ten fields, including the
 * access token.
 */
final public class AccountInfo {

    public static final Companion Companion = new Companion(null);

    private String openId;
    private String accessToken;
    private String nickName;
    private String avatarUrl;
    private boolean realNameVerified;
    private int age;
    private long leftTime;
    private boolean whiteListUser;
    private boolean newAccount;
    private String uid;

    public AccountInfo() {
        // Mask 1023 sets bits 0-9, so all ten parameters take their defaults. Strings start as ""
        // rather than null, booleans as false and numbers as 0.
        this(null, null, null, null, false, 0, 0, false, false, null, 1023, null);
    }

    public final int getAge() {
        return this.age;
    }

    public final long getLeftTime() {
        return this.leftTime;
    }

    public final String getOpenId() {
        return openId;
    }

    public final String getUid() {
        return uid;
    }

    public final boolean isNewAccount() {
        return this.newAccount;
    }

    public final boolean isRealNameVerified() {
        return this.realNameVerified;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AccountInfo) {
            AccountInfo accountInfo = (AccountInfo) other;
            return Intrinsics.areEqual(openId, accountInfo.openId) && Intrinsics.areEqual(accessToken, accountInfo.accessToken) && Intrinsics.areEqual(nickName, accountInfo.nickName) && Intrinsics.areEqual(avatarUrl, accountInfo.avatarUrl) && realNameVerified == accountInfo.realNameVerified && age == accountInfo.age && leftTime == accountInfo.leftTime && whiteListUser == accountInfo.whiteListUser && newAccount == accountInfo.newAccount && Intrinsics.areEqual(uid, accountInfo.uid);
        }
        return false;
    }

    public final boolean isWhiteListUser() {
        return this.whiteListUser;
    }

    public final void setAccessToken(String str) {
        this.accessToken = str;
    }

    public int hashCode() {
        int i = 0;
        // Combines fields with multiplier 31 in declaration order. A field added to equals must be
        // added here too, or the equals/hashCode contract breaks.
        int hashCode = (((((((((((openId != null ? openId.hashCode() : 0) * 31) + (accessToken != null ? accessToken.hashCode() : 0)) * 31) + (nickName != null ? nickName.hashCode() : 0)) * 31) + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31) + (realNameVerified ? 1 : 0)) * 31) + this.age) * 31;
        long j = this.leftTime;
        // Folds the long to an int by XOR of its high and low halves. For example, leftTime
        // 0x1_00000002 contributes 3.
        int i2 = (((((hashCode + ((int) (j ^ (j >>> 32)))) * 31) + (whiteListUser ? 1 : 0)) * 31) + (newAccount ? 1 : 0)) * 31;
        if (uid != null) {
            i = uid.hashCode();
        }
        return i2 + i;
    }

    public final void setAge(int i) {
        this.age = i;
    }

    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public final void setLeftTime(long j) {
        this.leftTime = j;
    }

    public final void setNewAccount(boolean z) {
        this.newAccount = z;
    }

    public final void setNickName(String str) {
        this.nickName = str;
    }

    public final void setOpenId(String str) {
        this.openId = str;
    }

    public final void setRealNameVerified(boolean z) {
        this.realNameVerified = z;
    }

    public final void setUid(String str) {
        this.uid = str;
    }

    public final void setWhiteListUser(boolean z) {
        this.whiteListUser = z;
    }

    public String toString() {
        return "AccountInfo(openId=" + openId + ", accessToken=" + accessToken + ", nickName=" + nickName + ", avatarUrl=" + avatarUrl + ", isRealNameVerified=" + realNameVerified + ", age=" + age + ", leftTime=" + leftTime + ", isWhiteListUser=" + whiteListUser + ", isNewAccount=" + newAccount + ", uid=" + uid + ")";
    }

    public AccountInfo(String openId, String accessToken, String nickName, String avatarUrl, boolean realNameVerified, int age, long leftTime, boolean isWhiteListUser, boolean isNewAccount, String uid) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.realNameVerified = realNameVerified;
        this.age = age;
        this.leftTime = leftTime;
        this.whiteListUser = isWhiteListUser;
        this.newAccount = isNewAccount;
        this.uid = uid;
    }

    /**
     * Bit n of the mask swaps parameter n for its default: bit 0 is openId, through bit 9 is uid.
     * Unmasked parameters pass through unchanged. Mask 1 replaces only openId with "".
     */
    public AccountInfo(String str, String str2, String str3, String str4, boolean z, int i, long j, boolean z2, boolean z3, String str5, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? "" : str2, (i2 & 4) != 0 ? "" : str3, (i2 & 8) != 0 ? "" : str4, (i2 & 16) != 0 ? false : z, (i2 & 32) != 0 ? 0 : i, (i2 & 64) != 0 ? 0 : j, (i2 & 128) != 0 ? false : z2, (i2 & 256) != 0 ? false : z3, (i2 & 512) != 0 ? "" : str5);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AccountInfo fromLoginResponse(LoginResponse response) {
            // Starts from the all-defaults instance, then overwrites every field from the
            // response.
            AccountInfo accountInfo = new AccountInfo(null, null, null, null, false, 0, 0, false, false, null, 1023, null);
            accountInfo.setOpenId(response.getOpenId());
            accountInfo.setAccessToken(response.getAccessToken());
            accountInfo.setNickName(response.getNickName());
            accountInfo.setAvatarUrl(response.getAvatarUrl());
            accountInfo.setRealNameVerified(response.isRealNameVerified());
            accountInfo.setWhiteListUser(response.isWhiteListUser());
            accountInfo.setAge(response.getAge());
            accountInfo.setNewAccount(response.isNewAccount());
            accountInfo.setUid(response.getUid());
            // leftTime may be absent from the response. Absent maps to 0.
            Long leftTime = response.getLeftTime();
            accountInfo.setLeftTime(leftTime != null ? leftTime.longValue() : 0);
            return accountInfo;
        }
    }
}
