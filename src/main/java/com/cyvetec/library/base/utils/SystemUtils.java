/*
 * Returns the Android system property for key by calling the platform's SystemProperties.get.
 */
package com.cyvetec.library.base.utils;

import android.os.SystemProperties;

import androidx.annotation.NonNull;

public class SystemUtils {
    @NonNull
    public static String getProperty(String key) {
        return SystemProperties.get(key);
    }
}
