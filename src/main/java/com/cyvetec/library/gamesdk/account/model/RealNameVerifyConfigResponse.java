/*
 * Gson model for the real-name verification settings: the positions that need verification, a
 * force flag and an age value. It supplies value equality and hashing. The no-arg constructor
 * routes through the mask constructor, so when the JSON leaves a key out, the default stays in
 * place.
 */
package com.cyvetec.library.gamesdk.account.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RealNameVerifyConfigResponse extends BaseModel {
   @SerializedName("pos_ary")
   private final List<Integer> needVerifyPos;
   @SerializedName("is_force")
   private final boolean forceVerify;
   @SerializedName("age")
   private final int age;

   public RealNameVerifyConfigResponse() {
      // Mask 7 sets all three bits, so the list is null, forceVerify is false and age is 200.
      this((List)null, false, 0, 7, (DefaultConstructorMarker)null);
   }

   public RealNameVerifyConfigResponse(List<Integer> needVerifyPos, boolean forceVerify, int age) {
      this.needVerifyPos = needVerifyPos;
      this.forceVerify = forceVerify;
      this.age = age;
   }

   public RealNameVerifyConfigResponse(List needVerifyPos, boolean forceVerify, int age, int mask, DefaultConstructorMarker marker) {
      // Bit 1 nulls the list, bit 2 gives false, and bit 4 makes the age default 200, not 0.
      this((mask & 1) != 0 ? null : needVerifyPos, (mask & 2) != 0 ? false : forceVerify, (mask & 4) != 0 ? 200 : age);
   }

   public String toString() {
      return "RealNameVerifyConfigResponse(needVerifyPos=" + this.needVerifyPos + ", forceVerify=" + this.forceVerify + ", age=" + this.age + ")";
   }

   public int hashCode() {
      List<Integer> list = this.needVerifyPos;
      int result = (list != null ? list.hashCode() : 0) * 31;
      boolean force = this.forceVerify;
      int flag = force ? 1 : 0;

      // Worked example: a null list, force true and age 200 gives ((0*31 + 1)*31) + 200 = 231.
      return (result + flag) * 31 + this.age;
   }

   public boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof RealNameVerifyConfigResponse) {
            RealNameVerifyConfigResponse response = (RealNameVerifyConfigResponse)other;
            if (Intrinsics.areEqual(this.needVerifyPos, response.needVerifyPos) && this.forceVerify == response.forceVerify && this.age == response.age) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }
}
