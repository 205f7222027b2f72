/*
 * Maps a rectangle through 90, 180 or 270 degree rotations about the image center and clamps it to
 * the source bounds. Also holds callback interfaces and a degree/width/height value class.
 */
package com.cyvetec.library.base.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.math.MathKt;

/**
 * describe bitmap tool manager
 *
 */

public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    /**
     * Any other degree returns the rectangle unchanged. Example: for a 100x50 source at 90
     * degrees, (0,0,10,20) is centered to (-25,-50,-15,-30). Rotating by -90 gives
     * (-50,15,-30,25), and offsetting by (50,25) gives (0,40,20,50), which clamping leaves
     * unchanged.
     */
    public final Rect computeRotatedRect(int left, int top, int right, int bottom, int sourceWidth, int sourceHeight, int degree) {
        //We check the direction only in the case of 90/180/270 dirs to see if we need to get in.
        if (degree != 90 && degree != 180 && degree != 270) {
            return new Rect(left, top, right, bottom);
        } else {
            //Get the affine transform matrix origin
            float dx = degree == 90 || degree == 270 ? (float) sourceHeight / 2.0F : (float) sourceWidth / 2.0F;
            float dy = degree == 90 || degree == 270 ? (float) sourceWidth / 2.0F : (float) sourceHeight / 2.0F;
            RectF rectF = new RectF((float) left - dx, (float) top - dy, (float) right - dx, (float) bottom - dy);
            RectF resultRectF = new RectF(rectF);
            if (degree == 90 || degree == 180 || degree == 270) {
                //We handle the opposite degree here, eg. 90 deg rotate to -90 deg
                Matrix matrix = new Matrix();
                // Rotating by the negative degree maps the rect back into the unrotated source
                // orientation; mapRect returns the axis-aligned bounds.
                matrix.postRotate((float) (-degree));
                matrix.mapRect(resultRectF, rectF);
            }

            resultRectF.offset((float) sourceWidth / 2.0F, (float) sourceHeight / 2.0F);
            // Left and top are clamped to [0, size-1], while right and bottom are clamped to [0,
            // size] because they are exclusive edges.
            int nLeft = Math.max(0, Math.min(sourceWidth - 1, MathKt.roundToInt(resultRectF.left)));
            int nTop = Math.max(0, Math.min(sourceHeight - 1, MathKt.roundToInt(resultRectF.top)));
            int nRight = Math.max(0, Math.min(sourceWidth, MathKt.roundToInt(resultRectF.right)));
            int nBottom = Math.max(0, Math.min(sourceHeight, MathKt.roundToInt(resultRectF.bottom)));
            return new Rect(nLeft, nTop, nRight, nBottom);
        }
    }

    public interface BitmapCallback {
    }

    public interface CompressCallback {
    }

    /**
     * Value class whose equality and hash use degree, width and height.
     */
    public static final class BitmapInfo {
        private int degree;
        private int width;
        private int height;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BitmapUtils.BitmapInfo) {
                    if (this.degree == ((BitmapUtils.BitmapInfo) other).degree
                            && this.width == ((BitmapUtils.BitmapInfo) other).width
                            && this.height == ((BitmapUtils.BitmapInfo) other).height) {
                        ;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Hash is 31*(31*degree+width)+height, e.g. degree 90, width 100 and height 50 give
            // 89640.
            int result = this.degree;
            int partial = 31 * result + this.width;
            result = 31 * partial + this.height;
            return result;
        }

        @Override
        public String toString() {
            return "BitmapInfo(degree=" + this.degree + ", width=" + this.width + ", height=" + this.height + ')';
        }
    }

}
