/*
 * Holds one set of server-driven switches and notices for anti-addiction and real-name checks;
 * ConfigManager returns one of these per user, and callers only read it through getters.
 */
package com.cyvetec.library.gamesdk.config;

import com.google.gson.annotations.SerializedName;

/**
 * 后台配置参数
 */
public final class CloudConfigModel {
    /**
     * Not set in the constructor, so it stays false when the key is absent.
     */
    @SerializedName("antiAddictionEnabled")                   /**防沉迷总开关*/
    private boolean antiAddictionEnable;

    @SerializedName("antiAddictionTickSeconds")               /**轮询防沉迷的间隔, 单位s*/
    private final int antiAddictionTickSeconds;

    @SerializedName("overseaUserGuideNotice")                 /**海外用户提示语*/
    private final String overseaUserGuideNotice;

    @SerializedName("enableRealName")                         /**是否开启实名认证*/
    private final boolean isRealNameVerifyEnabled;

    @SerializedName("realNameVerifyErrorNotice")              /**身份验证失败提示语*/
    private final String realNameVerifyErrorNotice;

    /**
     * Also left out of the constructor, so it is null when the reply omits this key.
     */
    @SerializedName("teenagerAntiAddictionMessage")           /**青少年防沉迷提示语*/
    private String teenagerErrorNotice;

    /**
     * Gson uses this no-arg constructor before filling fields, so missing keys keep these values:
     * empty notices, real-name check on, and a 10-second tick.
     */
    public CloudConfigModel() {
        realNameVerifyErrorNotice = "";
        overseaUserGuideNotice = "";
        isRealNameVerifyEnabled = true;
        antiAddictionTickSeconds = 10;
    }

    public boolean getAntiAddictionEnable() {
        return this.antiAddictionEnable;
    }

    public int getAntiAddictionTickSeconds() {
        return this.antiAddictionTickSeconds;
    }

    public String getOverseaUserGuideNotice() {
        return this.overseaUserGuideNotice;
    }

    public boolean isRealNameVerifyEnabled() {
        return this.isRealNameVerifyEnabled;
    }

    public String getRealNameVerifyErrorNotice() {
        return this.realNameVerifyErrorNotice;
    }

    public String getTeenagerErrorNotice() {
        return this.teenagerErrorNotice;
    }

}
