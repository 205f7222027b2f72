/*
 * Holds the common properties sent with every tracked event and builds the matching subclass for
 * an event type. KKTrackAgent keeps at most one model per type in its list, because equals
 * compares only the event type. Callers fill in a model's fields, and toJson turns it into the
 * property object that is sent. create returns null for Event, NA and StableStatus, since only
 * profile_set, NewUser, Login, PAY and Pay have a case.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.entity;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.tracker.tracker.EventType;

public class BaseModel {

    @SerializedName("PropertyEvent")
    public EventType PropertyEvent = EventType.NA;
    @SerializedName("abtest_group")
    public int abtest_group = 0;
    @SerializedName("Reporting")
    public String Reporting = "客户端";
    @SerializedName("AppID")
    public String appId = KKGlobal.INSTANCE.getAppKey();

    public BaseModel() {
    }

    public BaseModel(EventType type) {
        this.PropertyEvent = type;
    }

    public static BaseModel create(EventType type) {
        BaseModel model = null;
        switch (type) {
            case profile_set:
                model = new ProfileSetModel(type);
                break;
            case NewUser:
                model = new NewUserModel(type);
                break;
            case Login:
                model = new LoginModel(type);
                break;
            case PAY:
            case Pay:
                model = new PayModel(type);
                break;
        }
        return model;
    }

    public EventType getPropertyEvent() {
        return PropertyEvent;
    }

    public boolean isTrackable() {
        return true;
    }

    public String toJson() {
        return GsonUtil.toJson(this);
    }

    /**
     * Two models are equal when their types match, whatever their fields hold, so a fresh instance
     * can find or remove the stored one of that type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseModel) {
            return getType().equals(((BaseModel) obj).getType());
        }
        return false;
    }

    protected EventType getType() {
        return PropertyEvent;
    }
}
