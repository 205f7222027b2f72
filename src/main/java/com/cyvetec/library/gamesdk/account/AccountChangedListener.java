/*
 * Receives notice when an account's data changes or when the account is removed.
 */
package com.cyvetec.library.gamesdk.account;

public interface AccountChangedListener {

    void onAccountUpdated(AccountInfo accountInfo);

    void onAccountRemoved(AccountInfo accountInfo);
}
