package com.cyvetec.library.gamesdk.account.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

import d.o.d.e_2;
import d.o.d.g;

public final class RegisterResponse extends BaseModel {
   @SerializedName("veryfy_token")
   private final String token;

   public RegisterResponse(String token) {
      g.c(token, "token");
      this.token = token;
   }

   public RegisterResponse(String token, int mask, e_2 marker) {
      this((mask & 1) != 0 ? "" : token);
   }

   public RegisterResponse() {
      this((String)null, 1, (e_2)null);
   }
}
