package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    /**
     * The transformed bitmap, or null on failure; an immutable input is recycled.
     */
    Bitmap transform(Bitmap inBitmap, boolean isMutable);
}
