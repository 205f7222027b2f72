/*
 * Immutable value describing a source image: its rotation in degrees, pixel width and height, and
 * whether it is a JPEG. Equality and hashing compare all four fields, so two instances built from
 * the same values are interchangeable as map keys.
 */
package com.cyvetec.library.base.utils.imageprocess;

public final class BitmapInfo {
    private final int degree;
    private final int width;
    private final int height;
    private final boolean isJpeg;

    public BitmapInfo(int degree, int width, int height, boolean isJpeg) {
        this.degree = degree;
        this.width = width;
        this.height = height;
        this.isJpeg = isJpeg;
    }
    public final int getDegree() {
        return this.degree;
    }


    public final int getHeight() {
        return this.height;
    }


    public final int getWidth() {
        return this.width;
    }


    public final boolean isJpeg() {
        return this.isJpeg;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BitmapInfo) {
                BitmapInfo info = (BitmapInfo) other;
                if (this.degree == info.degree && this.width == info.width && this.height == info.height && this.isJpeg == info.isJpeg) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with multiplier 31; degree 90, width 100,
        // height 200 and JPEG give 31*(31*(31*90+100)+200)+1 = 2783491.
        return 31 * (31 * (31 * this.degree + this.width) + this.height) + (this.isJpeg ? 1 : 0);
    }

    public String toString() {
        return "BitmapInfo(degree=" + this.degree + ", width=" + this.width + ", height=" + this.height + ", isJpeg=" + this.isJpeg + ')';
    }
}
