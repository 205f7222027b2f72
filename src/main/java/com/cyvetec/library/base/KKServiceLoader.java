/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package com.cyvetec.library.base;

public final class KKServiceLoader {
    private KKServiceLoader() {

    }
}
