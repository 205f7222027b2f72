/*
 * Declares only a private constructor, so no instance can be created.
 */
package com.cyvetec.library.base.utils;

public final class ZipUtils {

    private ZipUtils() {
    }
}
