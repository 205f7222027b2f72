package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;

import d.o.d.g;

@SuppressWarnings("WeakerAccess")
public final class NativeRotateTransformer implements BitmapTransformer {
    private final int degrees;

    public NativeRotateTransformer(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public Bitmap transform(Bitmap inBitmap, boolean isMutable) {
        g.c(inBitmap, "inBitmap");
        return BitmapProcessorNative.rotate(inBitmap, degrees, isMutable);
    }
}
