/*
 * Declares one IRomChecker implementation, whose nested Companion has only a private constructor.
 */
package com.cyvetec.library.base.rom.ck;

public final class EuiChecker implements IRomChecker {

    public static final class Companion {
        private Companion() {
        }
    }
}
