/*
 * Builds a touch listener that drags a target view by shifting its translation by the finger's raw
 * screen movement, but only after the finger has moved farther than the system touch slop from
 * where it went down. The listener reads the builder's optional callbacks: dragStart fires on the
 * first move past the slop, dragEnd fires when a drag is released or cancelled, and limitX/limitY
 * may replace each step's dx/dy. LimitXFunction and LimitYFunction supply such limits by clamping
 * the target's centre to a fixed range through clampX/clampY. A press released within 500 ms
 * without dragging is passed on as a click.
 */
package com.cyvetec.library.base.utils.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 可自由移动的触屏监听的构造类
 */
public final class FreeMoveOnTouchListenerBuilder {

    private View target;
    private Function0<Unit> dragStart;
    private Function0<Unit> dragEnd;
    private Function2<? super View, ? super Float, Float> limitX;
    private Function2<? super View, ? super Float, Float> limitY;

    public FreeMoveOnTouchListenerBuilder(View target) {
        this.target = target;
    }

    public final View getTarget() {
        return target;
    }

    /**
     * 将 target 的中心点限制在 [leftLimit, rightLimit] 内, 返回修正后的位移差
     */
    private final float clampX(View view, float dx, int leftLimit, int rightLimit) {
        // The centre in parent coordinates plus the current translation; (left + right) / 2 is
        // integer division, so left 100, right 301 gives 200, and with translation 10.5 the result
        // is 210.5.
        float translationX = (view.getLeft() + view.getRight()) / 2 + view.getTranslationX();
        float nextValue = translationX + dx;
        // Example: centre 210, dx -50, leftLimit 180 gives nextValue 160, so -30 is returned and
        // the centre lands exactly on 180; a dx that keeps the centre inside the range comes back
        // unchanged.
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
        // Same clamping as clampX, applied to the vertical centre and the top/bottom range.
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

    public static final class FreeMoveOnTouchListener implements View.OnTouchListener {
        FreeMoveOnTouchListenerBuilder builder;
        /**
         * Read again on every ACTION_DOWN from the touched view's context, so it follows that
         * view's display density.
         */
        private int touchSlop;
        /**
         * lastRaw* holds the previous event's position and drives each step's delta, while
         * downRaw* holds the gesture's start and drives only the slop test.
         */
        private float lastRawX;
        private float lastRawY;
        private float downRawX;
        private float downRawY;
        private long downTime;
        /**
         * Set on the first move past the slop, and cleared on ACTION_DOWN and when a drag ends, so
         * dragEnd runs at most once per drag.
         */
        private boolean dragging;

        /**
         * Called when a touch event is dispatched to a view. This allows listeners to
         * get a chance to respond before the target view.
         *
         * @param v     The view the touch event has been dispatched to.
         * @param event The MotionEvent object containing full information about
         *              the event.
         * @return True if the listener has consumed the event, false otherwise.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(event, "event");
            var action = event.getAction();
            var rawX = event.getRawX();
            var rawY = event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    downTime = SystemClock.elapsedRealtime();
                    downRawX = rawX;
                    lastRawX = rawX;
                    downRawY = rawY;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancel ends a drag like a release, but is never a click.
                    if (!dragging && action == MotionEvent.ACTION_UP) {
                        // Uses elapsedRealtime, so the 500 ms window is not affected by wall-clock
                        // changes.
                        if (SystemClock.elapsedRealtime() - downTime < 500) {
                            v.performClick();
                        }
                    }
                    if (dragging) {
                        Function0 dragEnd = builder.dragEnd;
                        if (dragEnd != null) {
                            dragEnd.invoke();
                        }
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Euclidean distance from the down point, not from the last event. Example:
                    // down at (100,100) and a move to (103,104) gives 5, so with a slop of 8 the
                    // view does not move.
                    double distance = Math.sqrt(Math.pow(rawX - downRawX, 2.0) + Math.pow(rawY - downRawY, 2.0));
                    if (distance > touchSlop) {
                        Function2 limitX = builder.limitX;
                        Float limitedDx;
                        float dx;
                        // A limit that returns null falls back to the raw delta. Because lastRaw*
                        // is updated on every event, the first applied step is only the delta
                        // since the previous event, not the whole distance travelled since down.
                        if (limitX != null && (limitedDx = (Float) limitX.invoke(builder.getTarget(), rawX - lastRawX)) != null) {
                            dx = limitedDx;
                        } else {
                            dx = rawX - lastRawX;
                        }
                        Function2 limitY = builder.limitY;
                        Float limitedDy;
                        float dy;
                        if (limitY != null && (limitedDy = (Float) limitY.invoke(builder.getTarget(), rawY - lastRawY)) != null) {
                            dy = limitedDy;
                        } else {
                            dy = rawY - lastRawY;
                        }
                        // A zero delta, for example from a limit at its edge, skips the setter.
                        if (dx != 0f) {
                            builder.getTarget().setTranslationX(builder.getTarget().getTranslationX() + dx);
                        }
                        if (dy != 0f) {
                            builder.getTarget().setTranslationY(builder.getTarget().getTranslationY() + dy);
                        }
                        // dragStart runs after the first translation has been applied.
                        if (!dragging) {
                            Function0 dragStart = builder.dragStart;
                            if (dragStart != null) {
                                dragStart.invoke();
                            }
                            dragging = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            lastRawX = rawX;
            lastRawY = rawY;
            // Every event is consumed, so the view's own touch handling never runs, and a click
            // reaches it only through performClick above.
            return true;
        }
    }

    /**
     * Clamps a horizontal step through the builder's clampX with the fixed range [minValue,
     * maxValue]; invoke unboxes dx, so a null dx throws.
     */
    static final class LimitXFunction extends Lambda<Float>
            implements Function2<View, Float, Float> {
        FreeMoveOnTouchListenerBuilder builder;
        int minValue;
        int maxValue;

        @Override
        public Float invoke(View view, Float dx) {
            return applyLimitX(view, dx);
        }

        public final float applyLimitX(View view, float dx) {
            Intrinsics.checkNotNullParameter(view, "view");
            return builder.clampX(view, dx, minValue, maxValue);
        }

        protected LimitXFunction() {
            super(0);
        }
    }

    /**
     * Vertical counterpart of LimitXFunction, clamping dy through clampY.
     */
    static final class LimitYFunction extends Lambda<Float>
            implements Function2<View, Float, Float> {
        FreeMoveOnTouchListenerBuilder builder;
        int minValue;
        int maxValue;

        @Override
        public Float invoke(View view, Float dy) {
            return applyLimitY(view, dy);
        }

        public final float applyLimitY(View view, float dy) {
            Intrinsics.checkNotNullParameter(view, "view");
            return builder.clampY(view, dy, minValue, maxValue);
        }

        protected LimitYFunction() {
            super(0);
        }
    }
}
