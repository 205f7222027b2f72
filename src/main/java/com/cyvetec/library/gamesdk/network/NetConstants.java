/*
 * Maps response codes to user-facing error text. The table is built once when the class loads,
 * reading Android string resources through the global context. getErrorMessage then chooses
 * between that table, the server's text and a generic fallback.
 */
package com.cyvetec.library.gamesdk.network;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ResourcesUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

/**
 * 网络模块 Constants
 */
public final class NetConstants {
    /**
     * Must stay above the static block: the block calls instance, and static initializers run in
     * text order, so moving this line below it would hit a null.
     */
    public static final NetConstants instance = new NetConstants();

    /**
     * Keyed by code; filled in the static block below, not at this line.
     */
    private static final Map<Integer, String> errorMessages;

    private NetConstants() {
    }

    /**
     * Runs during class loading, so Global.getContext must already return a context the first time
     * NetConstants is touched.
     */
    private String getResourceString(int resId) {
        String string = Global.getContext().getString(resId);
        return string;
    }

    /**
     * Local text beats the server's, so 7018 always returns its fixed text. With no table entry
     * and serverMsg null, code 9999 gives "未知错误, 错误码: 9999".
     */
    public final String getErrorMessage(int errorCode, String serverMsg) {
        String localMsg = errorMessages.get(errorCode);
        if (localMsg == null) {
            localMsg = serverMsg;
        }

        // Reached only when the code is unknown and the server sent no message.
        if (localMsg == null) {
            localMsg = "未知错误, 错误码: " + errorCode;
        }

        return localMsg;
    }

    static {
        // Strings are looked up once here, so a later change of app language does not change these
        // texts. The 10005 entry still reaches NetException even though NetCallback never shows it
        // as a toast.
        errorMessages = MapsKt.mapOf(
                TuplesKt.to(301, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_network"))),
                TuplesKt.to(10005, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_teenage"))),
                TuplesKt.to(400, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_400"))),
                TuplesKt.to(401, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_401"))),
                TuplesKt.to(403, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_403"))),
                TuplesKt.to(500, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_500"))),

                TuplesKt.to(2022, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2022"))),
                TuplesKt.to(2005, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2005"))),
                TuplesKt.to(2032, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2032"))),
                TuplesKt.to(2033, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2033"))),
                TuplesKt.to(2051, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2051"))),

                TuplesKt.to(4002, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_4002"))),
                TuplesKt.to(4003, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_4003"))),

                TuplesKt.to(2036, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2036"))),
                TuplesKt.to(2038, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2038"))),
                TuplesKt.to(2039, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2039"))),
                TuplesKt.to(2041, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2041"))),
                TuplesKt.to(2042, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_2042"))),
                TuplesKt.to(4004, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_4004"))),
                TuplesKt.to(4005, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_4005"))),

                TuplesKt.to(10001, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_10001"))),
                TuplesKt.to(10002, instance.getResourceString(ResourcesUtils.getStringId("kk_gamesdk_error_code_10002"))),

                TuplesKt.to(7018, "您今天已经到达支付限额了")
        );
    }
}
