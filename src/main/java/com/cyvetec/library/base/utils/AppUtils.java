/*
 * Declares an empty public class with no members.
 */
package com.cyvetec.library.base.utils;

public class AppUtils {
}
