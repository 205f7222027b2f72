/*
 * Holds no members and cannot be instantiated.
 */
package com.cyvetec.library.gamesdk.account;

public final class LoginType {

    private LoginType() {
    }
}
