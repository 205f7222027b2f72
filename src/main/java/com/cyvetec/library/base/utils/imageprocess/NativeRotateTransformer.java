/*
 * Bitmap transformer that rotates by a fixed number of degrees, delegating to
 * BitmapProcessorNative.rotate with the caller's isMutable flag after rejecting a null bitmap.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("WeakerAccess")
public final class NativeRotateTransformer implements BitmapTransformer {
    private final int degrees;

    public NativeRotateTransformer(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public Bitmap transform(Bitmap inBitmap, boolean isMutable) {
        Intrinsics.checkNotNullParameter(inBitmap, "inBitmap");
        return BitmapProcessorNative.rotate(inBitmap, degrees, isMutable);
    }
}
