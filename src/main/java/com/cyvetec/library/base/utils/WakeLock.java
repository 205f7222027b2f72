package com.cyvetec.library.base.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake for a short while, so a broadcast can be handled to its end.
 */
public final class WakeLock {
    private static final long TIMEOUT_MS = 10_000L;

    private WakeLock() {
    }

    public static void acquire(Context context) {
        try {
            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kk:WakeLock").acquire(TIMEOUT_MS);
        } catch (Exception e) {
            // Without the WAKE_LOCK permission the broadcast is handled all the same.
            LogUtils.warn("WakeLock", e.toString());
        }
    }
}
