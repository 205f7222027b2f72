/*
 * Reads an image file's bounds and EXIF rotation into a BitmapInfo, and writes a Bitmap to a file.
 * getBitmapInfo decodes only the header and then asks ExifInterface for the orientation.
 * saveBitmap compresses straight into a file stream.
 */
package com.cyvetec.library.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.cyvetec.library.base.utils.imageprocess.BitmapInfo;

import java.io.FileOutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Size, rotation and type of an image file, read without decoding it; null when it is no
     * image.
     */
    public static BitmapInfo getBitmapInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When decoding fails, for example because the file is missing or is not an image,
        // BitmapFactory sets outWidth to -1. That case and a zero size both give null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees. Mirrored or transposed orientations
            // count as 0, as a missing tag does.
            degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception ignore) {
            // no exif: not rotated
        }
        // The flag is true only when the decoder reported image/jpeg; PNG or WebP files give
        // false.
        return new BitmapInfo(degree, options.outWidth, options.outHeight, "image/jpeg".equals(options.outMimeType));
    }

    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            // compress returns false when it cannot write. An exception, such as a path that
            // cannot be opened, is reported and also gives false.
            return bitmap.compress(format, quality, output);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return false;
        } finally {
            IOUtils.closeQuietly(output);
        }
    }
}
