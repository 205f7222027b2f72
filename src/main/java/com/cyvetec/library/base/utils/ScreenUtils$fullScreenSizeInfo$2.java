package com.cyvetec.library.base.utils;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.cyvetec.library.base.Global;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScreenUtils$fullScreenSizeInfo$2 extends Lambda<Point> implements Function0<Point> {
    public static final ScreenUtils$fullScreenSizeInfo$2 INSTANCE = new ScreenUtils$fullScreenSizeInfo$2();

    /**
     * Returns (0, 0) when the window service is unavailable.
     */
    @Override
    public final Point invoke() {
        WindowManager wm = (WindowManager) Global.getSystemService("window");
        Point point = new Point();
        if (wm != null) {
            int sdkVer = Build.VERSION.SDK_INT;
            Display disp = wm.getDefaultDisplay();
            // getRealSize exists from API 17 and includes system decoration areas. Older versions
            // fall back to getSize, which excludes them.
            if (sdkVer >= 17) {
                disp.getRealSize(point);
            } else {
                disp.getSize(point);
            }
        }

        return point;
    }

    ScreenUtils$fullScreenSizeInfo$2() {
        super(0);
    }
}
