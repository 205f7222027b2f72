/*
 * Final class implementing BitmapUtils.BitmapCallback, which declares no methods.
 */
package com.cyvetec.library.base.utils;

public final class BitmapPartCallback implements BitmapUtils.BitmapCallback {
}
