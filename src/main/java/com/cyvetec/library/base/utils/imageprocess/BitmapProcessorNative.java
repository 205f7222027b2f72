/*
 * Bridge to a native library loaded when the class initializes. Native methods stream a bitmap's
 * pixels, refill pixels from a file descriptor, rotate and crop. The kept static Java helpers give
 * native code a way to allocate, resize and recycle bitmaps through the platform API.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.Keep;

public class BitmapProcessorNative {


    /**
     * Wraps the native handle returned for the bitmap's pixels in a stream object.
     */
    public static NativeByteArrayInputStream getPixelStream(Bitmap bitmap) {
        return new NativeByteArrayInputStream(nativeNewPixelStream(bitmap));
    }

    private static native long nativeNewPixelStream(Bitmap bitmap);

    public static native boolean updatePixelsFromFd(Bitmap bitmap, int fd);

    public static native Bitmap rotate(Bitmap bitmap, int degrees, boolean recycle);

    public static native Bitmap crop(Bitmap bitmap, int left, int top, int right, int bottom, boolean recycle);


    @Keep
    public static Bitmap createBitmap(int w, int h, Bitmap src, boolean recycle) {
        boolean hasAlpha = src.hasAlpha();
        boolean isPreMultiplied = src.isPremultiplied();
        int density = src.getDensity();
        Bitmap.Config config = src.getConfig();

        // Source properties are read above, before this possible recycle, since a recycled bitmap
        // cannot be used further.
        if (!recycle) {
            src.recycle();
        }

        Bitmap dest = Bitmap.createBitmap(w, h, config);
        dest.setHasAlpha(hasAlpha);
        dest.setDensity(density);
        // setPremultiplied exists only from API 19, so older devices keep the platform default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            dest.setPremultiplied(isPreMultiplied);
        }
        return dest;
    }

    @Keep
    public static boolean setBitmapDimen(Bitmap bitmap, int width, int height) {
        if (!bitmap.isMutable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setWidth(width);
            bitmap.setHeight(height);
            return true;
        }
        return false;
    }

    @Keep
    public static void recycleBitmap(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    static {
        // Runs once at class initialization, before any native method in this class can be called.
        System.loadLibrary("kkutils");
    }
}
