package com.cyvetec.library.base.utils.view;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Y limit bound to a builder. It shrinks each dy so the target's vertical center stays within
 * [minValue, maxValue].
 */
final class FreeMoveOnTouchListenerBuilder$limit$$inlined$apply$lambda$2 extends Lambda<Float>
        implements Function2<View, Float, Float> {
    FreeMoveOnTouchListenerBuilder builder;
    int minValue;
    int maxValue;

    @Override
    public Float invoke(View p1, Float p2) {
        // Boxes the clamped value to fit the generic two-argument call that onTouch makes.
        return Float.valueOf(applyLimitY((View) p1, ((Number) p2).floatValue()));
    }

    public final float applyLimitY(View view, float dy) {
        Intrinsics.checkNotNullParameter(view, "view");
        return FreeMoveOnTouchListenerBuilder.clampYAccess(builder, view, dy, minValue, maxValue);
    }

    protected FreeMoveOnTouchListenerBuilder$limit$$inlined$apply$lambda$2() {
        super(0);
    }
}
