/*
 * Converts dp values to pixels using the display density of Global's context. Looks up resource
 * ids by name and type in the app's own package; each typed getter passes Global's context to
 * getResourceId.
 */
package com.cyvetec.library.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvetec.library.base.Global;

public final class ResourcesUtils {
    private ResourcesUtils() {
    }

    public static int toPx(@NonNull Number dp) {
        float density = Global.getContext().getResources().getDisplayMetrics().density;
        double dpValue = dp.doubleValue();
        // Rounds half away from zero so that signs stay symmetric: at density 2.75, 1.5 dp gives
        // (int)(4.125 + 0.5) = 4 and -1.5 dp gives -4.
        if (dp.doubleValue() >= 0) {
            return (int) (dpValue * density + 0.5F);
        } else {
            return -(int) (Math.abs(dpValue) * density + 0.5F);
        }
    }

    public static int getId(@NonNull String resName) {
        return getResourceId(Global.getContext(), resName, "id");
    }

    public static int getLayoutId(@NonNull String resName) {
        return getResourceId(Global.getContext(), resName, "layout");
    }

    public static int getStringId(@NonNull String resName) {
        return getResourceId(Global.getContext(), resName, "string");
    }

    public static int getDrawableId(@NonNull String resName) {
        return getResourceId(Global.getContext(), resName, "drawable");
    }

    public static int getStyleId(@NonNull String resName) {
        return getResourceId(Global.getContext(), resName, "style");
    }

    public static int getResourceId(@NonNull Context context, @NonNull String resName, @NonNull String resType) {
        // getIdentifier returns 0 when no resource with that name and type exists in this package.
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }
}
