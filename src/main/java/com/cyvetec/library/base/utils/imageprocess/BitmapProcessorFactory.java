/*
 * Non-instantiable holder with a private constructor and no other members.
 */
package com.cyvetec.library.base.utils.imageprocess;

public final class BitmapProcessorFactory {


    private BitmapProcessorFactory() {
    }

}
