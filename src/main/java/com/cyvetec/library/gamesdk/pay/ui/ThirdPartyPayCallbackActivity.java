/*
 * Receives a third-party payment result as an Intent and hands it to a one-shot static callback.
 * The callback is set through companion.setCallback. When the activity is created or brought back
 * with a new intent, the current intent goes to the callback, the callback is cleared and the
 * activity finishes.
 */
package com.cyvetec.library.gamesdk.pay.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cyvetec.library.gamesdk.account.ui.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 第三方支付的回调界面
 * 其中在onCreate方法中，直接回调setCallback传入的Function
 * 而在onNewIntent方法中，先调用setIntent(intent)，然后回调setCallback传入的Function
 */
public final class ThirdPartyPayCallbackActivity extends BaseActivity {
    private static Function1<? super Intent, Unit> callback;

    private static void setCallback(Function1<? super Intent, Unit> callback) {
        ThirdPartyPayCallbackActivity.callback = callback;
    }

    private void invokeCallback() {
        if (callback != null) {
            callback.invoke(getIntent());
        }
        // Cleared after one use, so a later launch delivers nothing unless setCallback is called
        // again.
        callback = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invokeCallback();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent first makes getIntent inside invokeCallback return the new intent
        // rather than the one that first created the activity.
        setIntent(intent);
        invokeCallback();
    }

    /**
     * 伴生类，提供静态方法
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * 设置回调
         *
         * @param callback 回调
         */
        public void setCallback(Function1<? super Intent, Unit> callback) {
            ThirdPartyPayCallbackActivity.setCallback(callback);
        }
    }

    /**
     * Public entry point for setting the callback, because the static setter is private.
     */
    public static final Companion companion = new Companion();
}
