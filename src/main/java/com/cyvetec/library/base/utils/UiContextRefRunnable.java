/*
 * Adds the timer as an observer of the UI context's lifecycle when run; both fields must be set
 * first, and a null lifecycle is skipped.
 */
package com.cyvetec.library.base.utils;

import androidx.lifecycle.Lifecycle;

import com.cyvetec.library.base.ui.UIContext;

final class UiContextRefRunnable implements Runnable {

    UIContext uiContext;
    KKTimer timer;

    @Override
    public final void run() {
        Lifecycle lifecycle = uiContext.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(timer);
        }
    }
}
