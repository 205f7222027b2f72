/*
 * Builds the value on the first getValue by calling create under the lock on this object, with a
 * volatile fast path; setValue replaces it and marks it as built.
 */
package com.cyvetec.library.base.utils;

public abstract class LazyObject<T> {
    private volatile boolean initialized;
    private volatile T value;
    private final Object lock = this;

    public T getValue() {
        if (initialized) {
            return value;
        } else {
            synchronized (lock) {
                if (!initialized) {
                    // A null result from create is cached as well, because initialized is set
                    // either way.
                    value = create();
                    initialized = true;
                }

                return value;
            }
        }
    }

    abstract protected T create();

    public void setValue(T value) {
        synchronized (lock) {
            this.value = value;
            initialized = true;
        }
    }
}
