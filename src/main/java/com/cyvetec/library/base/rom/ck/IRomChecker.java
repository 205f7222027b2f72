/*
 * Declares no methods; RomChecker's list holds its implementations, and DefaultImpls is empty.
 */
package com.cyvetec.library.base.rom.ck;

public interface IRomChecker {

    final class DefaultImpls {
    }
}
