/*
 * Keyboard helpers: a global-layout listener that infers whether the soft keyboard is shown from
 * the window's visible frame, and a task that asks InputMethodManager to show the keyboard for a
 * view.
 */
package com.cyvetec.library.base.manager;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 名称：键盘控制
 */

public final class KeyboardManager {

    private static final CopyOnWriteArrayList<Object> sList = new CopyOnWriteArrayList<>();


    private KeyboardManager() {
    }

    public interface KeyboardVisibleChangeListener {
        /**
         * Returning true makes KeyboardLayoutListener unregister itself after that change.
         */
        boolean onVisibilityChanged(boolean visible);
    }

    public static final class KeyboardLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private boolean lastVisible;

        KeyboardManager.KeyboardVisibleChangeListener listener;

        /**
         * The gap between the root height and the visible height must exceed this value for the
         * keyboard to count as shown.
         */
        private int minKeyboardHeight;
        View activityRoot;
        private final Rect visibleRect = new Rect();

        @Override
        public void onGlobalLayout() {
            this.activityRoot.getWindowVisibleDisplayFrame(this.visibleRect);
            View rootView = this.activityRoot.getRootView();
            // For example, a root of 2000 px and a visible frame of 1200 px with a minimum of 300
            // leaves a gap of 800, which is greater than 300, so the keyboard counts as visible.
            boolean currentVisible = rootView.getHeight() - this.visibleRect.height() > this.minKeyboardHeight;
            // Only changes are reported; lastVisible starts false, so a first layout with no
            // keyboard sends nothing.
            if (currentVisible == this.lastVisible) {
                return;
            }
            this.lastVisible = currentVisible;
            if (this.listener.onVisibilityChanged(currentVisible)) {
                // removeOnGlobalLayoutListener exists from API 16; older releases need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                } else {
                    this.activityRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    return;
                }
            }
        }

    }

    /**
     * target and inputMethodManager must be set before run; SHOW_IMPLICIT marks the request as not
     * directly user-initiated.
     */
    static final class ShowKeyboardTask implements Runnable {
        View target;
        InputMethodManager inputMethodManager;

        @Override
        public final void run() {
            this.inputMethodManager.showSoftInput(this.target, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
