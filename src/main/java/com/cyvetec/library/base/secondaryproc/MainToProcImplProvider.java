/*
 * Sends each action through ContentResolver.call to Constants.secondaryProcUri, with the extras
 * and a null arg.
 */
package com.cyvetec.library.base.secondaryproc;

import android.content.ContentResolver;
import android.os.Bundle;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ErrorReporter;

/**
 * Forwards calls to the secondary process through its content provider.
 */
class MainToProcImplProvider implements IMainToSecondProc {
    private ContentResolver contentResolver;

    MainToProcImplProvider() {
        // The resolver is taken from the global context once, at construction.
        this.contentResolver = Global.getContext().getContentResolver();
    }

    @Override
    public Bundle call(String action, Bundle extras) {
        Bundle _ret;
        try {
            _ret = this.contentResolver.call(Constants.secondaryProcUri,
                    action,
                    null,
                    extras);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
            // Any Throwable, such as a failure to reach the provider, is reported and replaced by
            // an empty Bundle; a null result is passed on unchanged.
            _ret = new Bundle();
        }

        return _ret;
    }
}
