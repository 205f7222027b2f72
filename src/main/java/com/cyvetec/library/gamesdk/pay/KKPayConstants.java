package com.cyvetec.library.gamesdk.pay;

/**
 * Has no members, and the private constructor keeps it from being instantiated.
 */
public final class KKPayConstants {

    private KKPayConstants() {
    }

}
