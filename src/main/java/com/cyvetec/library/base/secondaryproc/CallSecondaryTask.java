/*
 * Runnable that hands one method name and bundle to the manager's callSecondary and completes the
 * stored future with the result or default value.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;

import com.cyvetec.library.base.utils.FutureTaskCompat;

/**
 * description: 同次进程交互方法
 **/
class CallSecondaryTask implements Runnable {
    FutureTaskCompat future;
    Object defaultValue;
    String method;
    Bundle bundle;
    SecondaryProcManager manager;

    @Override
    public void run() {
        future.set(manager.callSecondary(method, bundle, defaultValue));
    }
}
