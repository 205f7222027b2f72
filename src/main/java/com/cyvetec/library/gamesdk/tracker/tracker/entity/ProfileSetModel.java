/*
 * Profile properties sent through KKTrackAgent.profileSet rather than as an event.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.entity;

import com.cyvetec.library.gamesdk.tracker.tracker.EventType;

public class ProfileSetModel extends BaseModel {

    public String profileId;

    public ProfileSetModel(EventType type) {
        super(type);
    }

    @Override
    public boolean isTrackable() {
        return super.isTrackable();
    }
}
