/*
 * Gson model for a registration reply that holds one token; the no-arg constructor defaults the
 * token to an empty string.
 */
package com.cyvetec.library.gamesdk.account.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterResponse extends BaseModel {
   @SerializedName("veryfy_token")
   private final String token;

   public RegisterResponse(String token) {
      Intrinsics.checkNotNullParameter(token, "token");
      this.token = token;
   }

   public RegisterResponse(String token, int mask, DefaultConstructorMarker marker) {
      // Mask bit 1 replaces the token with "", which keeps the non-null check in the main
      // constructor passing.
      this((mask & 1) != 0 ? "" : token);
   }

   public RegisterResponse() {
      this((String)null, 1, (DefaultConstructorMarker)null);
   }
}
