/*
 * Gson model for a login reply, carrying the account identity, token, profile fields, age,
 * real-name and whitelist flags and a remaining-time value, each exposed through a read-only
 * getter.
 */
package com.cyvetec.library.gamesdk.account.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

public final class LoginResponse extends BaseModel {
   @SerializedName("open_id")
   private String openId = "";
   @SerializedName("access_token")
   private String accessToken = "";
   @SerializedName("nick_name")
   private String nickName = "";
   @SerializedName("avatar_url")
   private String avatarUrl = "";
   @SerializedName("uid")
   private String uid = "";
   @SerializedName("age")
   private int age;
   @SerializedName("has_real_name")
   private boolean isRealNameVerified;
   @SerializedName("left_time")
   private Long leftTime;
   @SerializedName("user_in_white_list")
   private boolean isWhiteListUser;
   @SerializedName("is_new_account")
   private boolean isNewAccount;

   public final String getOpenId() {
      return this.openId;
   }

   public final String getAccessToken() {
      return this.accessToken;
   }

   public final String getNickName() {
      return this.nickName;
   }

   public final String getAvatarUrl() {
      return this.avatarUrl;
   }

   public final String getUid() {
      return this.uid;
   }

   public final int getAge() {
      return this.age;
   }

   public final boolean isRealNameVerified() {
      return this.isRealNameVerified;
   }

   public final Long getLeftTime() {
      return this.leftTime;
   }

   public final boolean isWhiteListUser() {
      return this.isWhiteListUser;
   }

   public final boolean isNewAccount() {
      return this.isNewAccount;
   }
}
