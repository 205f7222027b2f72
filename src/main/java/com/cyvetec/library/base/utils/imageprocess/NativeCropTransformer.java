/*
 * Bitmap transformer that crops to the rectangle given by left, top, right and bottom. It passes
 * the input bitmap and the caller's isMutable flag to BitmapProcessorNative.crop, after a Kotlin
 * null check that throws if the bitmap is null.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("WeakerAccess")
public final class NativeCropTransformer implements BitmapTransformer {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public NativeCropTransformer(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Bitmap transform(Bitmap inBitmap, boolean isMutable) {
        Intrinsics.checkNotNullParameter(inBitmap, "inBitmap");
        return BitmapProcessorNative.crop(inBitmap, left, top, right, bottom, isMutable);
    }
}
