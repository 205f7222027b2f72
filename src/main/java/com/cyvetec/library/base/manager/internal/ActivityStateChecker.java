package com.cyvetec.library.base.manager.internal;

import android.app.Activity;

import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.base.utils.LogUtils;

/**
 * Debug check on a newly created activity: warns when it is already finishing or destroyed.
 */
public final class ActivityStateChecker {
    public static final ActivityStateChecker INSTANCE = new ActivityStateChecker();

    private ActivityStateChecker() {
    }

    public void check(Activity activity) {
        if (ActivityUtils.isActivityUnavailable(activity)) {
            LogUtils.warn("ActivityStateChecker", "created activity is not alive: " + activity);
        }
    }
}
