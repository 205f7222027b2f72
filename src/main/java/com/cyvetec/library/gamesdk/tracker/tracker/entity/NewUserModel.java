/*
 * New-user event properties (role and user id), serialized with the base fields when KKTrackAgent
 * tracks NewUser.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.entity;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.tracker.tracker.EventType;

public class NewUserModel extends BaseModel {
    @SerializedName("role")
    public String role = "";
    @SerializedName("userId")
    public String userId = "";

    public NewUserModel(EventType type) {
        super(type);
    }

    @Override
    public boolean isTrackable() {
        return super.isTrackable();
    }
}
