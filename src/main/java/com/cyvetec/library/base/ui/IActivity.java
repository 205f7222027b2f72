package com.cyvetec.library.base.ui;

import android.content.Intent;

public interface IActivity {
    /**
     * StartResultCallback used convert startActivityForResult call back
     */
    interface StartResultCallback {
    }

    /**
     * Starts the intent and hands its result to callback.
     */
    void startActivityForResult(Intent intent, StartResultCallback callback);
}
