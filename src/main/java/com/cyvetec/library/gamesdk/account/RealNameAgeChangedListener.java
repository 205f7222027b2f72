/*
 * Listener type for real-name age changes; it declares no methods.
 */
package com.cyvetec.library.gamesdk.account;

public interface RealNameAgeChangedListener {
}
