package com.cyvetec.library.base.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A result that one thread sets and another waits for. The first set wins.
 */
public final class FutureTaskCompat<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T result;
    private volatile Throwable error;

    public void set(T value) {
        if (latch.getCount() > 0) {
            result = value;
            latch.countDown();
        }
    }

    public void setError(Throwable throwable) {
        error = throwable;
    }

    /**
     * The result, or defaultValue after timeoutMs, on an error or on interruption.
     */
    public T getResult(long timeoutMs, T defaultValue) {
        try {
            if (latch.await(timeoutMs, TimeUnit.MILLISECONDS) && error == null) {
                return result;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return defaultValue;
    }
}
