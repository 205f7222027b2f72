/*
 * Holds anti-addiction limits that Gson fills by the JSON keys in each @SerializedName; no checks
 * are made here on hour or second ranges.
 */
package com.cyvetec.library.gamesdk.config;

import com.google.gson.annotations.SerializedName;

/**
 * 防沉迷功能配置
 */
public class AddictItem {
    /**
     * Read from the JSON key offlineThreshold.
     */
    @SerializedName("offlineThreshold")
    public boolean forceOffline;      // 是否真正限制

    @SerializedName("startHourOfDay")
    public int startHourOfDay;        // 强制下线起始时间点

    @SerializedName("endHourOfDay")
    public int endHourOfDay;          // 强制下线结束时间点

    @SerializedName("durationSeconds")
    public int durationSeconds;       // 单次游戏持续时长

    @SerializedName("blockSeconds")
    public int blockSeconds;          // 限制下次进入游戏的时长

    @SerializedName("message")
    public String dialogMessage;      // 提示窗显示内容
}
