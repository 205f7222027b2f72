package com.cyvetec.library.base.gesture;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.List;

public final class GestureDelegate implements IGestureDelegate {
    private List<OnGestureCallback> callbacks;
    private Context context;


    public final Context getContext() {
        return this.context;
    }

    /**
     * Only callbacks implementing OnLongClickCallback hear a long press; other gesture callbacks
     * are skipped. A null list notifies nobody.
     */
    private final void notifyLongClick(float x, float y) {
        List<OnGestureCallback> list = this.callbacks;
        if (list != null) {
            Iterator<OnGestureCallback> it = list.iterator();
            while (it.hasNext()) {
                OnGestureCallback next = it.next();
                if (next instanceof OnLongClickCallback) {
                    ((OnLongClickCallback) next).onLongClick(x, y);
                }
            }
        }
    }

    public static final class LongPressListener extends SimpleGestureListener {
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
            delegate.notifyLongClick(e != null ? e.getX() : -1f, e != null ? e.getY() : -1f);
        }
    }
}
