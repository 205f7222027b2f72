package com.cyvetec.library.base.manager;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardManager$registerKeyVisibilityChangeListener$layoutListener$1
        implements ViewTreeObserver.OnGlobalLayoutListener {
    private boolean lastVisible;

    KeyboardManager.KeyboardVisibleChangeListener listener;

    private int minKeyboardHeight;
    View activityRoot;
    private final Rect visibleRect = new Rect();

    @Override
    public void onGlobalLayout() {
        this.activityRoot.getWindowVisibleDisplayFrame(this.visibleRect);
        View rootView = this.activityRoot.getRootView();
        // The keyboard counts as shown when the root view is taller than the visible frame by more
        // than minKeyboardHeight. For example, 2000 − 1200 = 800 > 200.
        boolean currentVisible = rootView.getHeight() - this.visibleRect.height() > this.minKeyboardHeight;
        // Only changes are reported. lastVisible starts false, so a keyboard that begins hidden is
        // never reported.
        if (currentVisible == this.lastVisible) {
            return;
        }
        this.lastVisible = currentVisible;
        if (this.listener.onVisibilityChanged(currentVisible)) {
            // removeOnGlobalLayoutListener exists from API 16. Older versions need the earlier
            // method name.
            if (Build.VERSION.SDK_INT >= 16) {
                this.activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            } else {
                this.activityRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
            }
        }
    }

}
