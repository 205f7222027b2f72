/*
 * Static checks for whether an Activity or Context can still be used for UI work.
 */
package com.cyvetec.library.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static final boolean isActivityUnavailable(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else {
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        }
    }

    public static final boolean isContextUnavailable(Context context) {
        if (context instanceof Activity) {
            Activity contextActivity = (Activity) context;
            return contextActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && contextActivity.isDestroyed());
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return ActivityUtils.isContextUnavailable(baseContext);
        } else
            return false;
    }
}
