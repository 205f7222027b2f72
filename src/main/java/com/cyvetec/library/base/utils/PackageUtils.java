/*
 * Looks up installed packages and activities through the app's PackageManager, returning null
 * instead of throwing when a lookup fails.
 */
package com.cyvetec.library.base.utils;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.cyvetec.library.base.Global;

public class PackageUtils {

    /**
     * A package counts as installed when getPackageInfo with no flags returns non-null, so any
     * lookup failure reads as not installed.
     */
    public static boolean isPackageInstalled(String packageName){
        return getPackageInfo(packageName) != null;
    }

    @Nullable
    public static PackageInfo getPackageInfo(String packageName){
        return getPackageInfoWithFlags(packageName, 0);
    }

    @Nullable
    public static ActivityInfo getActivityInfo(ComponentName component){
        try {
            PackageManager pm = Global.getPackageManager();
            // Flags 0 returns the basic ActivityInfo without optional parts such as metadata.
            ActivityInfo info = pm.getActivityInfo(component, 0);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static PackageInfo getPackageInfoWithFlags(String packageName, int flags){
        try {
            PackageManager pm = Global.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, flags);
            return info;
        } catch (Exception e) {
            // Every exception, not only NameNotFoundException, is logged as package not found.
            LogUtils.warn("PackageUtils", "package not found: " + packageName);
            return null;
        }
    }
}
