/*
 * Singleton wrapper over Android Log that formats a message with String.format and logs it at
 * warn, info or error level. Each message goes out under the caller's tag with "KKGame-" put in
 * front.
 */
package com.cyvetec.library.gamesdk.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class KKLogger {
    public static final KKLogger INSTANCE = new KKLogger();

    private KKLogger() {

    }

    public final void warn(String tag, String format, String... args) {
        // Tag and args must not be null; a null in either throws before anything is logged.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        // A null format logs an empty message. The args array is passed as Object[], so each
        // string fills its own placeholder: format "id=%s" with args ["7"] logs "id=7".
        String message = String.format(format != null ? format : "", (Object[]) args);
        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
        Log.w("KKGame-" + tag, message);
    }

    public final void info(String tag, String format, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        String message = String.format(format != null ? format : "", (Object[]) args);
        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
        Log.i("KKGame-" + tag, message);
    }

    /**
     * The throwable is handed to Log.e, which appends its stack trace after the message.
     */
    public final void error(String tag, Throwable e, String format, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        String message = String.format(format != null ? format : "", (Object[]) args);
        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
        Log.e("KKGame-" + tag, message, e);
    }
}
