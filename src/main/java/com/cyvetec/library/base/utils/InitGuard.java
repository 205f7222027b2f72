package com.cyvetec.library.base.utils;

/**
 * Runs onInit once. ensureInit from any thread waits until the first run has finished; a run that
 * throws counts as not done, so the next ensureInit tries again.
 */
public abstract class InitGuard {
    private volatile boolean initialized;

    protected abstract void onInit();

    public final void ensureInit() {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (!initialized) {
                onInit();
                initialized = true;
            }
        }
    }
}
