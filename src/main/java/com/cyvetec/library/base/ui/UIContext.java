/*
 * Callback holder tied to an Activity type that also exposes a Lifecycle.
 */
package com.cyvetec.library.base.ui;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public interface UIContext<T extends Activity> extends ICallbackHolder {
    Lifecycle getLifecycle();
}
