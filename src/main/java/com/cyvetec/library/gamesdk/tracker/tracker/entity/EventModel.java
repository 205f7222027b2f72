/*
 * Parcelable record of a raw event that can be passed between Android components. writeToParcel
 * and the Parcel constructor must read and write the fields in the same order. The type is stored
 * by its ordinal, so reordering EventType changes how parcels written earlier are read back.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvetec.library.gamesdk.tracker.tracker.EventType;

public class EventModel implements Parcelable {
    public String distinctId;
    public String eventName;
    public long timestamp;
    public String extra;
    public String extraJson;
    public EventType type = EventType.Event;


    protected EventType getType() {
        return type;
    }

    /**
     * No public constructor: instances come from CREATOR through the Parcel constructor, or from
     * subclasses.
     */
    private EventModel() {
    }

    protected EventModel(Parcel in) {
        distinctId = in.readString();
        eventName = in.readString();
        timestamp = in.readLong();
        extra = in.readString();
        // Reads back the ordinal written by writeToParcel. An ordinal outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        type = EventType.values()[in.readInt()];
        extraJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distinctId);
        dest.writeString(this.eventName);
        dest.writeLong(this.timestamp);
        dest.writeString(this.extra);
        // type must not be null here. It defaults to Event.
        dest.writeInt(this.type.ordinal());
        dest.writeString(this.extraJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
