package com.cyvetec.library.base.utils;

/**
 * Emits one tick of a KKTimer, the delayed first tick or a periodic one, on the executor or the
 * main thread. The emitter is read at run time, and a null emitter is skipped.
 */
final class KKTimerTick implements Runnable {

    KKTimer timer;

    KKTimerTick(KKTimer timer) {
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
