package com.cyvetec.library.base.utils;

/**
 * Emits the delayed first tick on the executor. The emitter is read at run time, and a null
 * emitter is skipped.
 */
final class KKTimerFirstTick implements Runnable {

    KKTimer timer;

    KKTimerFirstTick(KKTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        KKTimer.OnTimeEmitter emitter = KKTimer.getEmitter(timer);
        if (emitter != null) {
            emitter.onTime();
        }
    }
}
