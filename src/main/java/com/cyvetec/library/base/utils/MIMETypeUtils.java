/*
 * Has no members besides a private constructor that blocks instances.
 */
package com.cyvetec.library.base.utils;

public final class MIMETypeUtils {

    private MIMETypeUtils() {

    }
}
