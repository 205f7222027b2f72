package com.cyvetec.library.gamesdk.pay;

/**
 * Receives the payment outcome; a failure carries an error code and message.
 */
public interface PayCallback {

    /**
     * 支付结果回调-成功
     */
    void onSuccess();

    /**
     * 支付结果回调-失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFailure(int errorCode, String errorMsg);
}
