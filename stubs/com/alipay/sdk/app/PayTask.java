/*
 * Stand-in for the Alipay app's pay SDK (a billing service, not rebuilt here). payV2 answers as
 * the user would in the Alipay app: cancelled (6001) unless a test has called answerPaid(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payments answer paid (9000) or cancelled (6001). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** The order string of the last payV2 call. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
