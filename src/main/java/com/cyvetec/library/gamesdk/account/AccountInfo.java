/*
 * Holds one account's profile and its real-name and time-limit status, with value equality over
 * all ten fields. The Companion's fromLoginResponse builds an instance from a server
 * LoginResponse. OAuthManager then may change the age, the remaining time and the verified flag on
 * that same object through setters before passing it on. The mask constructor gives defaults to
 * any fields it is asked to, with empty strings rather than null for text.
 */
package com.cyvetec.library.gamesdk.account;

import com.cyvetec.library.gamesdk.account.model.LoginResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class AccountInfo {

    /**
     * Static access point for fromLoginResponse; the marker argument only selects its public
     * constructor.
     */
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

    /**
     * Mask 1023 is binary 1111111111, which sets all ten bits, so every field takes its default:
     * empty strings, false, and zero.
     */
    public AccountInfo() {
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

    /**
     * Every field takes part, accessToken included, so the same account with a refreshed token
     * does not compare equal.
     */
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

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int hashCode() {
        int uidHash = 0;
        // Folds each field in equals order with the factor 31, with nulls counting as 0, which
        // keeps it consistent with equals. leftTime is folded to an int by XOR of its high and low
        // 32 bits.
        int hashCode = (((((((((((openId != null ? openId.hashCode() : 0) * 31) + (accessToken != null ? accessToken.hashCode() : 0)) * 31) + (nickName != null ? nickName.hashCode() : 0)) * 31) + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31) + (realNameVerified ? 1 : 0)) * 31) + this.age) * 31;
        int result = (((((hashCode + ((int) (leftTime ^ (leftTime >>> 32)))) * 31) + (whiteListUser ? 1 : 0)) * 31) + (newAccount ? 1 : 0)) * 31;
        if (uid != null) {
            uidHash = uid.hashCode();
        }
        return result + uidHash;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public final void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setWhiteListUser(boolean whiteListUser) {
        this.whiteListUser = whiteListUser;
    }

    public String toString() {
        return "AccountInfo(openId=" + openId + ", accessToken=" + accessToken + ", nickName=" + nickName + ", avatarUrl=" + avatarUrl + ", isRealNameVerified=" + realNameVerified + ", age=" + age + ", leftTime=" + leftTime + ", isWhiteListUser=" + whiteListUser + ", isNewAccount=" + newAccount + ", uid=" + uid + ")";
    }

    /**
     * Stores the values as given, null strings included; only the mask constructor replaces them
     * with defaults.
     */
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

    public AccountInfo(String openId, String accessToken, String nickName, String avatarUrl, boolean realNameVerified, int age, long leftTime, boolean isWhiteListUser, boolean isNewAccount, String uid, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask replaces the nth parameter with its default; for example, mask 3 (bits 1
        // and 2) makes openId and accessToken "" and keeps the rest.
        this((mask & 1) != 0 ? "" : openId, (mask & 2) != 0 ? "" : accessToken, (mask & 4) != 0 ? "" : nickName, (mask & 8) != 0 ? "" : avatarUrl, (mask & 16) != 0 ? false : realNameVerified, (mask & 32) != 0 ? 0 : age, (mask & 64) != 0 ? 0 : leftTime, (mask & 128) != 0 ? false : isWhiteListUser, (mask & 256) != 0 ? false : isNewAccount, (mask & 512) != 0 ? "" : uid);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts from an all-default instance and copies each response field; response must not be
         * null.
         */
        public final AccountInfo fromLoginResponse(LoginResponse response) {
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
            Long leftTime = response.getLeftTime();
            // A missing leftTime in the response becomes 0.
            accountInfo.setLeftTime(leftTime != null ? leftTime.longValue() : 0);
            return accountInfo;
        }
    }
}
