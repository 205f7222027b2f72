package com.cyvetec.library.base.utils;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    /**
     * Bytes the heap can still grow by.
     */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
