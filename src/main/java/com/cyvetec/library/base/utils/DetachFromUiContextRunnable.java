/*
 * Removes the timer from the lifecycle of the UI context it holds weakly, and does nothing if the
 * reference, the context or its lifecycle is null; the timer field must be set before run.
 */
package com.cyvetec.library.base.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.cyvetec.library.base.ui.UIContext;

import java.lang.ref.WeakReference;

final class DetachFromUiContextRunnable implements Runnable {

    KKTimer timer;

    @Override
    public final void run() {
        Lifecycle lifecycle;
        WeakReference<UIContext<Activity>> ref = KKTimer.getUiContextRef(timer);
        UIContext<Activity> uiContext = ref != null ? ref.get() : null;
        if (uiContext != null && (lifecycle = uiContext.getLifecycle()) != null) {
            // 解除依赖的UIContext对象
            lifecycle.removeObserver(timer);
        }
    }
}
