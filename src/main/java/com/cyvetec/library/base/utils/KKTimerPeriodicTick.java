package com.cyvetec.library.base.utils;

/**
 * Emits periodic ticks on the executor. The emitter is read at run time, and a null emitter is
 * skipped.
 */
final class KKTimerPeriodicTick implements Runnable {

    KKTimer timer;

    KKTimerPeriodicTick(KKTimer timer) {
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
