/*
 * Contract for starting a login from an activity and reporting to a LoginCallback.
 */
package com.cyvetec.library.gamesdk;

import android.app.Activity;

import com.cyvetec.library.gamesdk.account.LoginCallback;

public interface IKKAccountManager {
    void login(Activity activity, LoginCallback callback, boolean isLogin);
}
