package com.cyvetec.library.base.gesture;

import android.view.MotionEvent;

public final class GestureDelegate$1 extends SimpleGestureListener {
    GestureDelegate delegate;

    /**
     * Notified when a long press occurs with the initial on down {@link MotionEvent}
     * that trigged it.
     *
     * @param e The initial on down motion event that started the longpress.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // A null event still dispatches, with -1 for both coordinates.
        GestureDelegate.dispatchLongPress(delegate, e != null ? e.getX() : -1f, e != null ? e.getY() : -1f);
    }
}
