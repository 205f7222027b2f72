/*
 * Static access to the application Context and to services derived from it. getContext() prefers
 * the stored application and otherwise falls back to ActivityThread.currentApplication(). Every
 * other getter goes through getContext().
 */
package com.cyvetec.library.base;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class Global {

    /**
     * Read at class initialization, so it is null if Global loads before BaseApplication's
     * constructor runs. setApplication can replace it later.
     */
    private static volatile Application application = BaseApplication.getInstance();
    /**
     * Fixed when Global's class is first initialized.
     */
    private static final long startTime = System.currentTimeMillis();

    public static Application getApplication() {
        return application;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static void setApplication(Application application) {
        Global.application = application;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getSystemService(String name) {
        return (T) getContext().getSystemService(name);
    }

    public static Context getContext() {
        if (application != null) {
            return application;
        }
        return ActivityThread.currentApplication();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }
}
