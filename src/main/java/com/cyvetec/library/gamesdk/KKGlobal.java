/*
 * Process-wide holder for the Application and the app key, read by other SDK code through
 * INSTANCE. Both values are static, so the instance setters change shared state, and
 * getPackageName throws until an application is set.
 */
package com.cyvetec.library.gamesdk;

import android.app.Application;

public final class KKGlobal {

    public static Application application;

    public static final KKGlobal INSTANCE = new KKGlobal();

    /**
     * Stays empty until setAppKey is called, and login requests send whatever value it holds.
     */
    private static String appKey = "";

    private KKGlobal() {
    }

    public final String getAppKey() {
        return appKey;
    }

    public final Application getApplication() {
        return application;
    }

    public final String getPackageName() {
        return application.getPackageName();
    }

    public final void setAppKey(String appKey) {
        KKGlobal.appKey = appKey;
    }

    public final void setApplication(Application application) {
        KKGlobal.application = application;
    }
}
