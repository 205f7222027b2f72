package com.cyvetec.library.gamesdk.account.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyvetec.library.gamesdk.KKGlobal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * SSO授权登录桥接Activity。
 *
 * 通过隐式Intent打开 CyvetecSSO:// 登录页面，
 * 收到携带 session 的返回结果后交给回调处理并关闭自身。
 */
public final class AppSsoBridgeActivity extends BaseActivity {

    /**
     * 待处理的SSO结果回调。
     * 在 [start] 中设置，收到结果后调用一次并清空。
     */
    private static Function1<? super Bundle, Unit> pendingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same class handles both the outgoing request and the returning result; the presence
        // of the "session" extra decides which one this launch is.
        if (getIntent().hasExtra("session")) {
            // 已携带登录结果，直接分发
            deliverResult(getIntent().getExtras());
        } else {
            // 发起SSO请求
            launchSso();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This covers a result that reaches an instance that already exists rather than creating a
        // new one.
        if (intent != null && intent.hasExtra("session")) {
            deliverResult(intent.getExtras());
        }
    }

    /**
     * 通过隐式Intent发送SSO登录请求。
     *
     * 发送的参数：
     * - app_id: 当前App的appKey
     * - package_name: 当前App包名
     * - sdk_version: SDK版本号（40000）
     */
    private void launchSso() {
        KKGlobal kg = KKGlobal.INSTANCE;
        Uri ssoUri = Uri.parse(
                "CyvetecSSO://?app_id=" + kg.getAppKey() +
                "&package_name=" + kg.getPackageName() +
                "&sdk_version=40000");

        Intent intent = new Intent();
        intent.setData(ssoUri);
        try {
            // Finishing right after the launch means this instance never waits for the result; the
            // result has to come back as a new intent with a "session" extra.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            // 无法打开SSO页面，返回空结果
            deliverResult(null);
        }
    }

    /**
     * 将SSO结果分发给回调并关闭自身。
     *
     * @param extras 返回的Bundle，可能为null
     */
    private void deliverResult(Bundle extras) {
        // A static slot holds the callback, so it survives this activity being finished and
        // recreated between the request and the reply.
        Function1<? super Bundle, Unit> callback = pendingCallback;
        if (callback != null) {
            callback.invoke(extras);
        }
        // Clearing the slot even when it was empty makes delivery one-shot; a duplicate result
        // finds nothing and just finishes.
        pendingCallback = null;
        finish();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * 启动AppSsoBridgeActivity发起SSO登录。
         *
         * @param activity 发起方Activity
         * @param callback 登录结果回调
         */
        public final void start(BaseActivity activity, Function1<? super Bundle, Unit> callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // The callback must be stored before startActivity, because onCreate may fail to
            // launch and deliver null at once.
            setCallback(callback);
            activity.startActivity(new Intent(activity, AppSsoBridgeActivity.class));
        }

        /**
         * 设置待回调的SSO结果回调。
         */
        public final void setCallback(Function1<? super Bundle, Unit> callback) {
            AppSsoBridgeActivity.pendingCallback = callback;
        }
    }

    public static final Companion companion = new Companion();
}
