/*
 * compute is marked for a worker thread and may return null, and onResult takes that value on the
 * UI thread.
 */
package com.cyvetec.library.base.listener;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

public interface ThreadTask<T> {

    @WorkerThread
    @Nullable
    T compute();

    @UiThread
    void onResult(@Nullable T value);
}
