/*
 * Holds one shared zero-length byte array that callers can reuse.
 */
package com.cyvetec.library.base.utils;

public final class ArrayUtils {

    public static final byte[] EMPTY_BYTES = new byte[0];

    private ArrayUtils() {
    }
}
