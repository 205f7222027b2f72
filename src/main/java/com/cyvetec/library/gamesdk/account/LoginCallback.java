/*
 * Receives the final login result: an account on success, or a code and message.
 */
package com.cyvetec.library.gamesdk.account;

public interface LoginCallback {
    void onSuccess(AccountInfo account);

    void onFailure(int code, String err);
}
