/*
 * Login event properties: role, authorization type, first-login flag and user id, each sent under
 * its SerializedName key alongside the base fields.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.entity;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.tracker.tracker.EventType;

public class LoginModel extends BaseModel {
    @SerializedName("role")
    public String role = "";
    @SerializedName("authorizeType")
    public String authorizeType = "";
    @SerializedName("isFirstLogin")
    public boolean isFirstLogin = false;
    @SerializedName("userId")
    public String userId = "";

    public LoginModel(EventType type) {
        super(type);
    }

    /**
     * Keeps the base rule, which always allows tracking.
     */
    @Override
    public boolean isTrackable() {
        return super.isTrackable();
    }
}
