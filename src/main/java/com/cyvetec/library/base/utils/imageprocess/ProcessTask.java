package com.cyvetec.library.base.utils.imageprocess;

import androidx.annotation.Nullable;

import com.cyvetec.library.base.utils.ThreadPoolUtils;

import d.l;
import d.o.c.a_2;
import d.o.d.h;

/**
 * Runs the processor on the current thread, then reports the result to the callback.
 */
final class ProcessTask implements Runnable {

    IProcessor processor;
    BitmapProcessRequest request;
    BitmapProcessRequest.Callback callback;

    public final void run() {
        final BitmapProcessResult result = this.processor.process(this.request);


        final class Action extends h implements a_2<l> {

            final BitmapProcessResult processResult;

            Action() {
                super(0);
                this.processResult = result;
            }

            @Nullable
            public final l g() {
                runAction();
                return l.a;
            }

            public final void runAction() {
                if (this.processResult.isSuccess()) {
                    if (callback instanceof BitmapProcessRequest.UiCallback) {
                        ThreadPoolUtils.runOnMainThread(new Runnable() {
                            public final void run() {
                            }
                        });
                    }
                } else {
                    // A failed result carries no cause, so the failure is reported as a generic
                    // RuntimeException.
                    callback.onFailure((Throwable) (new RuntimeException("Failed to parse/process bitmap")));
                }

            }
        }

        final a_2<l> action = new Action();
        // For a UiCallback, the report is posted through ThreadPoolUtils.runOnMainThread. Any
        // other callback is called directly on the thread running this task.
        if (callback instanceof BitmapProcessRequest.UiCallback) {
            ThreadPoolUtils.runOnMainThread(new Runnable() {
                public void run() {
                    action.g();
                }
            });
        } else {
            action.g();
        }
    }

}
