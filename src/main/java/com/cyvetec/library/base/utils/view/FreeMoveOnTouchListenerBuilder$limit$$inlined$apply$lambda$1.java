package com.cyvetec.library.base.utils.view;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * X limit bound to a builder. It shrinks each dx so the target's horizontal center stays within
 * [minValue, maxValue].
 */
final class FreeMoveOnTouchListenerBuilder$limit$$inlined$apply$lambda$1 extends Lambda<Float>
        implements Function2<View, Float, Float> {
    FreeMoveOnTouchListenerBuilder builder;
    int minValue;
    int maxValue;

    @Override
    public Float invoke(View p1, Float p2) {
        // Boxes the clamped value to fit the generic two-argument call that onTouch makes.
        return Float.valueOf(applyLimitX((View) p1, ((Number) p2).floatValue()));
    }

    public final float applyLimitX(View view, float dx) {
        Intrinsics.checkNotNullParameter(view, "view");
        return FreeMoveOnTouchListenerBuilder.clampXAccess(builder, view, dx, minValue, maxValue);
    }

    protected FreeMoveOnTouchListenerBuilder$limit$$inlined$apply$lambda$1() {
        super(0);
    }
}
