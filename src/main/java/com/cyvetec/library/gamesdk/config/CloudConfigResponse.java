/*
 * Parsed cloud config reply: the envelope code and message from BaseModel plus two configs, of
 * which ConfigManager.getActiveConfig picks the white-list one or the common one.
 */
package com.cyvetec.library.gamesdk.config;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.gamesdk.network.BaseModel;

/**
 * 主域名下拉配置列表
 */
public final class CloudConfigResponse extends BaseModel {

    @SerializedName("commonSdkConfig")
    private CloudConfigModel commonConfig;

    @SerializedName("whiteSdkConfig")
    private CloudConfigModel whiteSdkConfig;

    public CloudConfigModel getCommonConfig() {
        return this.commonConfig;
    }

    public CloudConfigModel getWhiteSdkConfig() {
        return this.whiteSdkConfig;
    }
}
