/*
 * Lists tracked event kinds; BaseModel.create picks a model per value.
 */
package com.cyvetec.library.gamesdk.tracker.tracker;

public enum EventType {
    Event,
    /**
     * 无效事件
     */
    NA,
    StableStatus,
    profile_set,
    NewUser,
    Login,
    PAY,
    Pay;

}
