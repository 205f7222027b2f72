package com.cyvetec.library.base.utils.view;

import android.view.View;

import d.o.c.c_2;
import d.o.d.g;
import d.o.d.h;

/**
 * X limit bound to a builder. It shrinks each dx so the target's horizontal center stays within
 * [minValue, maxValue].
 */
final class FreeMoveOnTouchListenerBuilder$limit$$inlined$apply$lambda$1 extends h
        implements c_2<View, Float, Float> {
    FreeMoveOnTouchListenerBuilder builder;
    int minValue;
    int maxValue;

    @Override
    public Object a(Object p1, Object p2) {
        // Boxes the clamped value to fit the generic two-argument call that onTouch makes.
        return Float.valueOf(applyLimitX((View) p1, ((Number) p2).floatValue()));
    }

    public final float applyLimitX(View view, float dx) {
        g.c(view, "view");
        return FreeMoveOnTouchListenerBuilder.clampXAccess(builder, view, dx, minValue, maxValue);
    }

    protected FreeMoveOnTouchListenerBuilder$limit$$inlined$apply$lambda$1() {
        super(0);
    }
}
