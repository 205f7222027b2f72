package com.cyvetec.library.base.utils.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drags the target by translation once the finger passes touchSlop, and treats short touches that
 * never dragged as clicks. It returns true for every event, so it consumes them all.
 */
public final class FreeMoveOnTouchListenerBuilder$build$1 implements View.OnTouchListener {
    FreeMoveOnTouchListenerBuilder builder;
    private int touchSlop;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private long downTime;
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
                // Records the down point for the slop test and the last point for per-event
                // deltas, and clears any previous drag state.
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
                    // A release is a click only if no drag started and it came less than 500 ms
                    // after the down.
                    if (SystemClock.elapsedRealtime() - downTime < 500) {
                        v.performClick();
                    }
                }
                if (dragging) {
                    Function0 dragEnd = FreeMoveOnTouchListenerBuilder.getDragEnd(builder);
                    if (dragEnd != null) {
                        dragEnd.invoke();
                    }
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down point, not the previous event, so slow movement
                // still starts a drag. Example: moving 3 px and 4 px gives a distance of 5.
                double distance = Math.sqrt(Math.pow(rawX - downRawX, 2.0) + Math.pow(rawY - downRawY, 2.0));
                if (distance > touchSlop) {
                    Function2 limitX = FreeMoveOnTouchListenerBuilder.getLimitX(builder);
                    Float limitedDx;
                    float dx;
                    // The per-event delta may be shrunk by the limit function. With no limit, or a
                    // null result, the raw delta is used.
                    if (limitX != null && (limitedDx = (Float) limitX.invoke(builder.getTarget(), rawX - lastRawX)) != null) {
                        dx = limitedDx;
                    } else {
                        dx = rawX - lastRawX;
                    }
                    Function2 limitY = FreeMoveOnTouchListenerBuilder.getLimitY(builder);
                    Float limitedDy;
                    float dy;
                    if (limitY != null && (limitedDy = (Float) limitY.invoke(builder.getTarget(), rawY - lastRawY)) != null) {
                        dy = limitedDy;
                    } else {
                        dy = rawY - lastRawY;
                    }
                    if (dx != 0f) {
                        builder.getTarget().setTranslationX(builder.getTarget().getTranslationX() + dx);
                    }
                    if (dy != 0f) {
                        builder.getTarget().setTranslationY(builder.getTarget().getTranslationY() + dy);
                    }
                    // dragStart fires once per gesture, after the first translation has been
                    // applied.
                    if (!dragging) {
                        Function0 dragStart = FreeMoveOnTouchListenerBuilder.getDragStart(builder);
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
        // Updated on every event, so movement inside the slop is not added to the first drag step.
        lastRawX = rawX;
        lastRawY = rawY;
        return true;
    }
}
