/*
 * Combines activity-result starting and callback holding in one interface, redeclaring
 * startActivityForResult with the same signature.
 */
package com.cyvetec.library.base.ui;

import android.content.Intent;

/**
 * activity delegate
 */
public interface IActivityDelegate extends IActivity, ICallbackHolder {
    @Override
    void startActivityForResult(Intent intent, IActivity.StartResultCallback callback);
}
