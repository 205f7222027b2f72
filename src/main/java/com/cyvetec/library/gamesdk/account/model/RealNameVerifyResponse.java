/*
 * Gson model for a verification attempt reply, giving the age, an optional remaining time and a
 * remaining attempt count. Only the age and the remaining time have getters.
 */
package com.cyvetec.library.gamesdk.account.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RealNameVerifyResponse extends BaseModel {
   @SerializedName("age")
   private final int age;
   @SerializedName("left_time")
   private final Long leftTime;
   @SerializedName("verifyLeftCount")
   private final int leftCount;

   public RealNameVerifyResponse() {
      // Mask 7 makes leftCount Integer.MAX_VALUE, age 0 and leftTime null.
      this(0, 0, (Long)null, 7, (DefaultConstructorMarker)null);
   }

   public RealNameVerifyResponse(int leftCount, int age, Long leftTime) {
      this.leftCount = leftCount;
      this.age = age;
      this.leftTime = leftTime;
   }

   public final int getAge() {
      return this.age;
   }

   public final Long getLeftTime() {
      return this.leftTime;
   }

   public RealNameVerifyResponse(int leftCount, int age, Long leftTime, int mask, DefaultConstructorMarker marker) {
      // When bit 1 is set, leftCount becomes Integer.MAX_VALUE, which stands for no limit on
      // attempts rather than zero attempts left.
      this((mask & 1) != 0 ? Integer.MAX_VALUE : leftCount, (mask & 2) != 0 ? 0 : age, (mask & 4) != 0 ? null : leftTime);
   }
}
