/*
 * Non-instantiable class with only a private constructor and no other members.
 */
package com.cyvetec.library.gamesdk.utils;

public final class KKConstants {
    private KKConstants() {

    }
}
