package com.cyvetec.library.base.utils;

import android.util.Log;

/**
 * Reports errors that the code catches and goes on from; here they are written to the log.
 */
public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable throwable) {
        Log.e("ErrorReporter", "reported", throwable);
    }
}
