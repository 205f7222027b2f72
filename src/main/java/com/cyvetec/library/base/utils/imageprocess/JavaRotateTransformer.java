/*
 * Rotates a bitmap by a fixed angle using a Matrix and Bitmap.createBitmap. Any multiple of 360
 * returns the input unchanged, and a failed copy yields null with a log entry.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cyvetec.library.base.utils.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class JavaRotateTransformer implements BitmapTransformer {
    private final String tag = "JavaRotateTransformer";
    private final int degrees;

    @Nullable
    @WorkerThread
    @Override
    public Bitmap transform(@NonNull Bitmap inBitmap, boolean recycle) {
        Intrinsics.checkNotNullParameter(inBitmap, "inBitmap");

        // Covers 0, 360, -720 and so on; the input is returned as is and never recycled on this
        // path.
        if (degrees % 360 == 0) {
            return inBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);

            Bitmap rotated;
            try {
                // Filtering is off; the output takes the rotated bounds, so 90 degrees turns a
                // 400x300 bitmap into 300x400.
                rotated = Bitmap.createBitmap(inBitmap, 0, 0, inBitmap.getWidth(), inBitmap.getHeight(), matrix, false);
            } catch (Exception | OutOfMemoryError error) {
                rotated = null;
                LogUtils.errorWithThrowable(tag, error, error.getMessage());
            } finally {
                // Runs on success and failure alike, so with recycle false the input is gone even
                // when null is returned.
                if (!recycle) {
                    inBitmap.recycle();
                }
            }
            return rotated;
        }
    }

    public JavaRotateTransformer(int degrees) {
        this.degrees = degrees;
    }
}
