/*
 * Carries a response code and the text NetCallback chose for it, with the Retrofit throwable as
 * cause when the request itself failed.
 */
package com.cyvetec.library.gamesdk.network;

/**
 * 网络模块 Exception
 */
public final class NetException extends Exception {
    private final int code;
    private final String errorMessage;

    public NetException(int code, String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.code = code;
        this.errorMessage = errorMsg;
    }

    public final int getCode() {
        return code;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
