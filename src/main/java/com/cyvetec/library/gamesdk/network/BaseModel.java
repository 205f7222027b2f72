/*
 * Envelope fields Gson reads from every reply; NetCallback treats internalCode 200 as success and
 * feeds any other code and this message into its error path.
 */
package com.cyvetec.library.gamesdk.network;

import com.google.gson.annotations.SerializedName;

/**
 * 网络模块 BaseModel
 */
public abstract class BaseModel {
    @SerializedName("internalCode")
    private int internalCode;

    @SerializedName("message")
    private String message;

    /**
     * 正常内部响应码为200
     */
    public final int getInternalCode() {
        return internalCode;
    }

    /**
     * 错误信息
     */
    public final String getMessage() {
        return message;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
