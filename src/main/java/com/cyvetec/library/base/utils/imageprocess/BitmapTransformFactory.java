/*
 * Singleton that chooses between Java and native crop and rotate transformers. The Java versions
 * are picked only on API 26 or later and only when available memory exceeds a 4-bytes-per-pixel
 * estimate of the area. Otherwise the native versions are used.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvetec.library.base.utils.MemoryUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapTransformFactory {
    public static final BitmapTransformFactory INSTANCE;

    @Nullable
    public final BitmapTransformer createCropTransformer(@NonNull BitmapProcessRequest request, @NonNull BitmapInfo bitmapInfo) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(bitmapInfo, "bitmapInfo");
        Rect rect;
        int requiredBytes;
        if ((rect = request.getCropRect()) != null) {
            // Assumes 4 bytes per pixel; a 1000 by 800 crop needs 3,200,000 bytes.
            requiredBytes = rect.width() * rect.height() * 4;
            // Memory exactly equal to the estimate also falls to the native crop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || MemoryUtils.getAvailableMemory() <= requiredBytes) {
                return new NativeCropTransformer(rect.left, rect.top, rect.width(), rect.height());
            }

            return new JavaCropTransformer(rect.left, rect.top, rect.width(), rect.height());
        } else {
            // No crop rect means no crop step.
            return null;
        }
    }

    @NonNull
    public final BitmapTransformer createRotateTransformer(@NonNull BitmapProcessRequest request, @NonNull BitmapInfo bitmapInfo) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(bitmapInfo, "bitmapInfo");
        // Uses the full source size and the degree from bitmapInfo, not the request; 4000 by 3000
        // needs 48,000,000 bytes.
        int requiredBytes = bitmapInfo.getWidth() * bitmapInfo.getHeight() * 4;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && requiredBytes < MemoryUtils.getAvailableMemory() ? new JavaRotateTransformer(bitmapInfo.getDegree()) : new NativeRotateTransformer(bitmapInfo.getDegree());
    }

    private BitmapTransformFactory() {
    }


    static {
        INSTANCE = new BitmapTransformFactory();
    }
}
