/*
 * Delivers messages to handleMessage through a Handler that holds its owner only weakly, and drops
 * a message when the owner has been collected or isValid returns false. Subclasses override
 * handleMessage and isValid.
 */
package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler implements NoLeakHandlerInterface {
    private final Handler handler;

    public NoLeakHandler() {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so
        // construct this on a thread that has one.
        handler = new WeakRefHandler(this);
    }

    /**
     * The handler that posts and sends messages to handleMessage.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    private static class WeakRefHandler extends Handler {
        private final WeakReference<NoLeakHandlerInterface> ref;

        public WeakRefHandler(NoLeakHandlerInterface target) {
            ref = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            NoLeakHandlerInterface target = (ref != null ? ref.get() : null);
            if (target == null || !target.isValid()) {
                return;
            }
            target.handleMessage(msg);
        }
    }

}
