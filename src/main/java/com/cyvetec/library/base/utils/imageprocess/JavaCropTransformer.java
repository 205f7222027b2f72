/*
 * Crops a bitmap in Java through Bitmap.createBitmap to the fixed left, top, width and height
 * given at construction. On out-of-memory it logs and returns null.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cyvetec.library.base.utils.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class JavaCropTransformer implements BitmapTransformer {
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private static final String TAG = "JavaCropTransformer";

    @Nullable
    @WorkerThread
    @Override
    public Bitmap transform(@NonNull Bitmap inBitmap, boolean recycle) {
        Intrinsics.checkNotNullParameter(inBitmap, "inBitmap");

        try {
            // Only OutOfMemoryError is caught; an area outside the source makes createBitmap throw
            // IllegalArgumentException to the caller.
            Bitmap bitmap = Bitmap.createBitmap(inBitmap, left, top, width, height);
            // createBitmap returns the input itself for a whole-bitmap crop, which must not be
            // recycled.
            if (!recycle && bitmap != inBitmap) {
                inBitmap.recycle();
            }
            return bitmap;
        } catch (OutOfMemoryError error) {
            LogUtils.errorWithThrowable(TAG, error, error.getMessage());
            // On failure the input is neither recycled nor returned.
            return null;
        }
    }

    public JavaCropTransformer(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }


    private static final class Companion {
    }
}
