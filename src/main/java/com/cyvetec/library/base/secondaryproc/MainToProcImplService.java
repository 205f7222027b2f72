/*
 * Wraps an ISecondaryProcService so that each call reaches its call method and never returns null.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;

import com.cyvetec.library.base.utils.ErrorReporter;

/**
 * Forwards calls to the secondary process through its bound service.
 */
class MainToProcImplService implements IMainToSecondProc {

    private ISecondaryProcService service;

    public MainToProcImplService(ISecondaryProcService service) {
        this.service = service;
    }

    @Override
    public Bundle call(String action, Bundle extras) {
        Bundle _ret = null;
        try {
            _ret = service.call(action, extras);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }

        // Covers both a failed call, already reported, and a null remote result, so callers always
        // get a Bundle.
        if (null == _ret) {
            _ret = new Bundle();
        }

        return _ret;
    }
}
