/*
 * Publishes the running Application through a static getter, set in the constructor, which also
 * calls ActivityRecordMgr.getInstance() at that moment.
 */
package com.cyvetec.library.base;

import android.app.Application;

import com.cyvetec.library.base.manager.ActivityRecordMgr;

public class BaseApplication extends Application {


    private static Application instance;
    /**
     * Returns null until a BaseApplication has been constructed.
     */
    public static Application getInstance() {
        return instance;
    }


    public BaseApplication() {
        instance = this;
        ActivityRecordMgr.getInstance();
    }
}
