/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyvetec.library.base.utils;

public final class ObjectUtilsKt {
}
