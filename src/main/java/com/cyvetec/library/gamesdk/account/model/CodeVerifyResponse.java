/*
 * Gson model for a verification-code check reply, holding a verify token and an is-register flag,
 * with value-based equality and hashing. The no-arg constructor fills in defaults through the mask
 * constructor, so Gson can build it without arguments.
 */
package com.cyvetec.library.gamesdk.account.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CodeVerifyResponse extends BaseModel {
   @SerializedName("verify_token")
   private final String token;
   @SerializedName("is_register")
   private final boolean isRegister;

   public CodeVerifyResponse() {
      // Mask 3 sets bits 1 and 2, so the token becomes "" and isRegister becomes false.
      this((String)null, false, 3, (DefaultConstructorMarker)null);
   }

   public CodeVerifyResponse(String token, boolean isRegister) {
      Intrinsics.checkNotNullParameter(token, "token");
      this.token = token;
      this.isRegister = isRegister;
   }

   public CodeVerifyResponse(String token, boolean isRegister, int mask, DefaultConstructorMarker marker) {
      // Each mask bit picks the default for one parameter: bit 1 gives an empty token and bit 2
      // gives false.
      this((mask & 1) != 0 ? "" : token, (mask & 2) != 0 ? false : isRegister);
   }

   public String toString() {
      return "CodeVerifyResponse(token=" + this.token + ", isRegister=" + this.isRegister + ")";
   }

   public int hashCode() {
      String token = this.token;
      // Worked example: a token "" hashes to 0, so the result starts at 0*31 = 0, and isRegister
      // true adds 1, giving 1.
      int result = (token != null ? token.hashCode() : 0) * 31;
      boolean register = this.isRegister;
      int flag = register ? 1 : 0;

      return result + flag;
   }

   public boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof CodeVerifyResponse) {
            CodeVerifyResponse response = (CodeVerifyResponse)other;
            // Two responses are equal only when the tokens match, with null allowed, and the flags
            // match.
            if (Intrinsics.areEqual(this.token, response.token) && this.isRegister == response.isRegister) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }
}
