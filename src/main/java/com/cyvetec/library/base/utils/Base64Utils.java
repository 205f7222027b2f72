/*
 * Non-instantiable holder with a private constructor and no members.
 */
package com.cyvetec.library.base.utils;

public final class Base64Utils {

    private Base64Utils() {
    }
}
