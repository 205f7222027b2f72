/*
 * Callback type for phone binding; it declares no methods.
 */
package com.cyvetec.library.gamesdk.account;

public interface BindPhoneCallback {
}
