/*
 * Collects device facts and formats them into a user-agent string and a prefixed Android ID. The
 * screen size, the screen dimensions and the Android ID are computed once, on first access,
 * through LazyObject, and they read KKGlobal.application, so that must be set before the first
 * call. deviceBrand and channel are plain mutable statics that nothing here assigns, and userAgent
 * appends deviceBrand as it stands.
 */
package com.cyvetec.library.gamesdk;

import android.os.Build;
import android.provider.Settings;

import com.cyvetec.library.base.utils.LazyObject;

public class Client {

    public static final String deviceModel = Build.MODEL;
    public static final String osVersion = Build.VERSION.RELEASE;
    public static String deviceBrand;

    private static final LazyObject<String> androidId = new LazyObject<String>() {
        @Override
        protected String create() {
            // The "A:" prefix marks the value as an Android ID; by string concatenation a null
            // setting becomes "A:null".
            return "A:" + Settings.Secure.getString(KKGlobal.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    };

    // Larger screen dimension first, e.g. "1920*1080"
    private static final LazyObject<String> screenSize = new LazyObject<String>() {
        // screenHeight and screenWidth are declared below, but create runs only on the first
        // getValue, after static initialisation has assigned them.
        @Override
        protected String create() {
            int width, height;
            if (screenHeight.getValue() > screenWidth.getValue()) {
                width = screenHeight.getValue();
                height = screenWidth.getValue();
            } else {
                width = screenWidth.getValue();
                height = screenHeight.getValue();
            }
            return width + "*" + height;
        }
    };

    private static LazyObject<Integer> screenHeight = new LazyObject<Integer>() {
        @Override
        protected Integer create() {
            return KKGlobal.application.getResources().getDisplayMetrics().heightPixels;
        }
    };

    private static LazyObject<Integer> screenWidth = new LazyObject<Integer>() {
        @Override
        protected Integer create() {
            return KKGlobal.application.getResources().getDisplayMetrics().widthPixels;
        }
    };

    public static String channel;

    public static String userAgent() {
        StringBuilder builder = new StringBuilder();
        // The app name and version parts are fixed literals, so a result looks like
        // ".../4.0.0/40000(Android;13;ModelX;null;1920*1080)" when deviceBrand is unset.
        builder.append("Xingyue/").append("4.0.0").append("/").append("40000");
        builder.append("(Android;");
        builder.append(osVersion).append(";");
        builder.append(deviceModel);
        builder.append(";");
        builder.append(deviceBrand);
        builder.append(";");
        builder.append(screenSize.getValue());
        builder.append(")");
        return builder.toString();
    }

    public static String getAndroidId() {
        return androidId.getValue();
    }

}
