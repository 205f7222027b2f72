package com.cyvetec.library.base.utils;

/**
 * The main thread KKTimer's MAIN scheduler emits on.
 */
final class KKTimerMainThread {
    private KKTimerMainThread() {
    }

    static void post(Runnable runnable) {
        ThreadPoolUtils.postToMain(runnable);
    }
}
