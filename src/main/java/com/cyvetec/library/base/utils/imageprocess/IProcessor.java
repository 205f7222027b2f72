/*
 * Turns one BitmapProcessRequest into a BitmapProcessResult through its single method.
 */
package com.cyvetec.library.base.utils.imageprocess;

public interface IProcessor {
    BitmapProcessResult process(BitmapProcessRequest request);
}
