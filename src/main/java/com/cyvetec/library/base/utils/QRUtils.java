/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvetec.library.base.utils;

public class QRUtils {
}
