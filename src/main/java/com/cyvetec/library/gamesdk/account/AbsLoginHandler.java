/*
 * Base for login handlers that holds the activity and the callback, read by subclasses through
 * final getters. The callback may be null, so subclasses check it before each call.
 */
package com.cyvetec.library.gamesdk.account;

import com.cyvetec.library.gamesdk.account.ui.BaseActivity;

public abstract class AbsLoginHandler {

    private final BaseActivity activity;
    private final LoginCallback callback;

    public AbsLoginHandler(BaseActivity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final LoginCallback getCallback() {
        return callback;
    }

    public final BaseActivity getActivity() {
        return activity;
    }
}
