/*
 * Runnable that processes one request and then notifies its callback. Callbacks of the UiCallback
 * type are reached on the main thread, while others run on the thread that ran the task. Processor
 * and request must be set before run; callback is used when the result is unsuccessful.
 */
package com.cyvetec.library.base.utils.imageprocess;

import androidx.annotation.Nullable;

import com.cyvetec.library.base.utils.ThreadPoolUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProcessTask implements Runnable {

    IProcessor processor;
    BitmapProcessRequest request;
    BitmapProcessRequest.Callback callback;

    public final void run() {
        // Processing runs synchronously here, before any callback dispatch.
        final BitmapProcessResult result = this.processor.process(this.request);


        final class Action extends Lambda<Unit> implements Function0<Unit> {

            final BitmapProcessResult processResult;

            Action() {
                super(0);
                // Captures the result so the action can run later on another thread.
                this.processResult = result;
            }

            @Nullable
            public final Unit invoke() {
                runAction();
                return Unit.INSTANCE;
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
                    // Every unsuccessful result, whatever the cause, maps to this single generic
                    // exception.
                    callback.onFailure(new RuntimeException("Failed to parse/process bitmap"));
                }

            }
        }

        final Function0<Unit> action = new Action();
        // A UiCallback's handling is posted to the main thread; any other callback runs right
        // here.
        if (callback instanceof BitmapProcessRequest.UiCallback) {
            ThreadPoolUtils.runOnMainThread(new Runnable() {
                public void run() {
                    action.invoke();
                }
            });
        } else {
            action.invoke();
        }
    }

}
