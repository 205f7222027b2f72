package com.cyvetec.library.base.utils.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 可自由移动的触屏监听的构造类
 */
public final class FreeMoveOnTouchListenerBuilder {

    /**
     * Drag callbacks and the X/Y limit functions are optional; onTouch checks each for null before
     * using it.
     */
    private View target;
    private Function0<Unit> dragStart;
    private Function0<Unit> dragEnd;
    private Function2<? super View, ? super Float, Float> limitX;
    private Function2<? super View, ? super Float, Float> limitY;

    public FreeMoveOnTouchListenerBuilder(View target) {
        this.target = target;
    }

    /**
     * Static bridge that lets the limit lambdas reach the private clampX.
     */
    public static final float clampXAccess(FreeMoveOnTouchListenerBuilder builder, View view, float dx, int leftLimit, int rightLimit) {
        return builder.clampX(view, dx, leftLimit, rightLimit);
    }

    public static final float clampYAccess(FreeMoveOnTouchListenerBuilder builder, View view, float dy, int topLimit, int bottomLimit) {
        return builder.clampY(view, dy, topLimit, bottomLimit);
    }

    public static final Function2 getLimitX(FreeMoveOnTouchListenerBuilder builder) {
        return builder.limitX;
    }

    public static final Function2 getLimitY(FreeMoveOnTouchListenerBuilder builder) {
        return builder.limitY;
    }

    public static final Function0 getDragEnd(FreeMoveOnTouchListenerBuilder builder) {
        return builder.dragEnd;
    }

    public static final Function0 getDragStart(FreeMoveOnTouchListenerBuilder builder) {
        return builder.dragStart;
    }

    public final View getTarget() {
        return target;
    }

    /**
     * 将 target 的中心点限制在 [leftLimit, rightLimit] 内, 返回修正后的位移差
     */
    private final float clampX(View view, float dx, int leftLimit, int rightLimit) {
        // Horizontal center in parent coordinates: the layout midpoint, truncated by integer
        // division, plus the current translation. Example: left 100, right 301, translationX 15
        // gives 200 + 15 = 215.
        float translationX = (view.getLeft() + view.getRight()) / 2 + view.getTranslationX();
        float nextValue = translationX + dx;
        // If the move would pass a limit, only the distance to that limit is returned. Example:
        // center 215, dx -30, leftLimit 200 returns -15.
        if (nextValue < leftLimit) {
            return leftLimit - translationX;
        } else if (nextValue > rightLimit) {
            return rightLimit - translationX;
        } else {
            return dx;
        }
    }

    /**
     * 将 target 的中心点限制在 [topLimit, bottomLimit] 内, 返回修正后的位移差
     */
    private final float clampY(View view, float dy, int topLimit, int bottomLimit) {
        // Same rule vertically: the truncated layout midpoint plus translationY, clamped to
        // [topLimit, bottomLimit].
        float translationY = (view.getTop() + view.getBottom()) / 2 + view.getTranslationY();
        float nextValue = translationY + dy;
        if (nextValue < topLimit) {
            return topLimit - translationY;
        } else if (nextValue > bottomLimit) {
            return bottomLimit - translationY;
        } else {
            return dy;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
