package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    /**
     * The transformed bitmap, or null on failure; the input is kept when isMutable is true and
     * recycled when it is false.
     */
    Bitmap transform(Bitmap inBitmap, boolean isMutable);
}
