package com.cyvetec.library.base.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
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
    static final KProperty[] $$delegatedProperties = new KProperty[] {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScreenUtils.class), "fullScreenSizeInfo", "getFullScreenSizeInfo()Landroid/graphics/Point;"))};

    /**
     * The full screen size, computed on first access and then reused. Kotlin's lazy makes that
     * first computation thread-safe.
     */
    private static final Lazy fullScreenSizeInfo = LazyKt.lazy(ScreenUtils$fullScreenSizeInfo$2.INSTANCE);
}
