/*
 * Bitmap transformer that draws the srcRect part of the input into a new ARGB_8888 bitmap of
 * dstRect's size, scaling it through a Canvas to fill dstRect. The input is recycled when
 * isMutable is false, so in that case the caller is left with only the new bitmap.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleTransformer implements BitmapTransformer {
    private final Rect srcRect;
    private final Rect dstRect;

    public ScaleTransformer(Rect srcRect, Rect dstRect) {
        Intrinsics.checkNotNullParameter(srcRect, "srcRect");
        Intrinsics.checkNotNullParameter(dstRect, "dstRect");
        this.srcRect = srcRect;
        this.dstRect = dstRect;
    }

    @Override
    public Bitmap transform(Bitmap outBitmap, boolean isMutable) {
        Intrinsics.checkNotNullParameter(outBitmap, "inBitmap");
        Bitmap outputBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outputBitmap);

        Rect srcInsetRect = new Rect(srcRect);

        // 将 srcRect 限制在输入位图范围内
        srcInsetRect.intersect(0, 0, outBitmap.getWidth(), outBitmap.getHeight());

        // The clipped source is stretched to fill dstRect; for example, srcRect 0,0,200,200 on a
        // 100x100 bitmap becomes 0,0,100,100 and is scaled up twice into a 200x200 dstRect.
        canvas.drawBitmap(outBitmap, srcInsetRect, dstRect, new Paint());

        if (!isMutable) {
            outBitmap.recycle();
        }

        return outputBitmap;
    }
}
