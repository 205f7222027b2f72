/*
 * Measures the default display once, lazily, and caches the result as a Point. The first read runs
 * FullScreenSizeInitializer under the lock of Kotlin's default synchronized lazy, and later reads
 * reuse that Point, so display changes after that read are not reflected.
 */
package com.cyvetec.library.base.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.cyvetec.library.base.Global;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 屏幕相关的工具类
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 用于获取完整的屏幕尺寸（不考虑状态栏等系统ui的影响）
     */
    static final KProperty[] delegatedProperties = new KProperty[] {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScreenUtils.class), "fullScreenSizeInfo", "getFullScreenSizeInfo()Landroid/graphics/Point;"))};

    private static final Lazy fullScreenSizeInfo = LazyKt.lazy(FullScreenSizeInitializer.INSTANCE);

    static final class FullScreenSizeInitializer extends Lambda<Point> implements Function0<Point> {
        public static final FullScreenSizeInitializer INSTANCE = new FullScreenSizeInitializer();

        @Override
        public final Point invoke() {
            WindowManager wm = Global.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // Without a window manager the result stays at 0,0, and that value is cached as well.
            if (wm != null) {
                int sdkVer = Build.VERSION.SDK_INT;
                Display disp = wm.getDefaultDisplay();
                // getRealSize, available from API 17, includes the areas taken by system bars; the
                // older getSize may leave them out.
                if (sdkVer >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    disp.getRealSize(point);
                } else {
                    disp.getSize(point);
                }
            }

            return point;
        }

        FullScreenSizeInitializer() {
            // The 0 is the lambda's arity, which matches Function0.
            super(0);
        }
    }
}
