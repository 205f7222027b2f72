/*
 * Callback type for fetching a verification code; it declares no methods.
 */
package com.cyvetec.library.gamesdk.account;

public interface FetchVerifyCodeCallback {
}
