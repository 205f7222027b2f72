/*
 * Reports the device's connection kind from the active NetworkInfo. getConnectionType gives
 * Disconnect, WIFI, Mobile or Unknown, and getNetworkType refines Mobile into 2G, 3G or 4G through
 * a reflective call on TelephonyManager. Errors are printed and turned into an unknown label
 * rather than thrown.
 */
package com.cyvetec.library.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.cyvetec.library.base.Global;

import java.lang.reflect.Method;

public final class NetworkUtil {

    private static class Ping {
    }

    @NonNull
    public static String getMobileNetworkType() {
        String result = "unknown";
        try {
            ConnectivityManager connectivityManager = Global.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "unknown";

            }

            TelephonyManager telephonyManager = Global.getSystemService(Context.TELEPHONY_SERVICE);

            Method method = ReflectUtils.findMethod(telephonyManager.getClass(), "getNetworkClass", int.class);
            // If getNetworkClass is not found, method is null; invokeMethod catches the resulting
            // exception and returns null, which gives "unknown" below.
            Integer netWorkClass = ReflectUtils.invokeMethod(method, telephonyManager, networkInfo.getSubtype());
            if (netWorkClass == null) {
                return "unknown";

            }
            // 取值对应 TelephonyManager 隐藏的 NETWORK_CLASS_* 常量
            switch (netWorkClass) {
                case 0:
                    return "unknown";
                case 1:
                    return "2G";
                case 2:
                    return "3G";
                case 3:
                    return "4G";
                default:
                    return "unknown";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
    }

    @NonNull
    public static String getNetworkType() {
        String networkType = getConnectionType();

        if ("WIFI".equals(networkType)) {
            return "WIFI";
        }

        if ("Mobile".equals(networkType)) {
            networkType = getMobileNetworkType();
        }

        return networkType;
    }


    /**
     * An active network that is neither Wi-Fi nor mobile, such as Ethernet, falls through with
     * "Unknown", the same value returned on an exception.
     */
    public static String getConnectionType() {
        String connectionType = "Unknown";
        try {
            ConnectivityManager connectivityManager = Global.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null || !networkInfo.isAvailable()) {
                return "Disconnect";
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connectionType = "Mobile";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Unknown";
        }
        return connectionType;
    }


    public static boolean isMobile() {
        return "Mobile".equals(NetworkUtil.getConnectionType());
    }

    public static boolean isWifi() {
        return "WIFI".equals(NetworkUtil.getConnectionType());
    }

    /**
     * True only when an active network exists and reports isAvailable; any failure gives false.
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = Global.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            return networkInfo != null && networkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
