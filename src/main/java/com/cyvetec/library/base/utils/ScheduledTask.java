/*
 * Runs execute at most once after a delay, through the given Handler if there is one, else the
 * executor field, else ThreadPoolUtils' timer, which passes it to the multi pool. The running and
 * cancelled flags are set under the instance lock, so only the first of run and cancel takes
 * effect.
 */
package com.cyvetec.library.base.utils;

import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class ScheduledTask implements Runnable {
    private ScheduledExecutorService executor;
    private Handler handler;

    private volatile boolean running;
    private volatile boolean cancelled;

    public ScheduledTask() {
    }

    public ScheduledTask(Handler handler) {
        this.handler = handler;
    }

    public abstract void execute();

    public void onScheduled() {

    }

    public final void schedule(long afterMillis) {
        if (this.handler != null) {
            handler.postDelayed(this, afterMillis);
        } else if (this.executor != null) {
            executor.schedule(this, afterMillis, TimeUnit.MILLISECONDS);
        } else {
            ThreadPoolUtils.scheduleDelayed(this, afterMillis);
        }
        // onScheduled runs on the caller's thread as soon as the task is queued, not when it
        // fires.
        onScheduled();
    }

    @Override
    public final void run() {
        synchronized (this) {
            if (running || cancelled) return;
            running = true;
        }

        execute();
    }

    public void onCancelled() {

    }

    public final void cancel() {
        synchronized (this) {
            if (cancelled || running) return;
            cancelled = true;
            // Only a Handler post is removed here; on the other paths the queued run later finds
            // cancelled set and returns.
            if (handler != null) handler.removeCallbacks(this);
        }
        onCancelled();
    }
}
