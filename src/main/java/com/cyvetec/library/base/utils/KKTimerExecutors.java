package com.cyvetec.library.base.utils;

/**
 * The pool KKTimer's EXECUTOR scheduler emits on.
 */
final class KKTimerExecutors {
    private KKTimerExecutors() {
    }

    static void execute(Runnable runnable) {
        ThreadPoolUtils.executeMulti(runnable);
    }
}
