/*
 * Pairs a Message handler with an isValid query that implementers answer.
 */
package com.cyvetec.library.base.utils;

import android.os.Message;

public interface NoLeakHandlerInterface {
    void handleMessage(Message msg);

    boolean isValid();
}
