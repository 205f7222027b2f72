/*
 * Hosts a WebView for H5 payment pages. Companion.start stores a callback in a static slot and
 * launches the activity with the pay data JSON. onCreate moves that callback into the instance,
 * then parses the URL and loads it. The web clients track progress and title, hand wallet-app
 * schemes to the system as VIEW intents, and close the page on a return scheme. finish runs the
 * stored callback once and clears it, so the back button and the return scheme both notify the
 * caller.
 */
package com.cyvetec.library.gamesdk.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.Client;
import com.cyvetec.library.gamesdk.account.ui.BaseActivity;
import com.cyvetec.library.gamesdk.pay.model.H5UrlData;
import com.cyvetec.library.gamesdk.utils.KKLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class H5PayActivity extends BaseActivity implements View.OnClickListener {

    public static final Companion companion = new Companion();
    /**
     * Static hand-off slot: start writes it before launching, and onCreate takes it and clears it.
     * A second start before that onCreate replaces the first callback.
     */
    private static Function0<Unit> pendingCallback;
    private Function0<Unit> finishCallback;
    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;

    public static final void setPendingCallback(Function0 callback) {
        pendingCallback = callback;
    }

    @Override
    public void finish() {
        // The callback is cleared after running, so a repeated finish call does not invoke it
        // twice.
        Function0<Unit> finishCallback = this.finishCallback;
        if (finishCallback != null) {
            Unit result = (Unit) finishCallback.invoke();
        }
        this.finishCallback = null;
        super.finish();
    }

    /**
     * JavaScript and DOM storage are enabled for the payment page, while file access is disabled.
     * The SDK's own agent is appended to the default user agent after a semicolon.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private final WebSettings configureWebSettings() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        this.webView.setWebViewClient(new HybridWebViewClient());
        this.webView.setWebChromeClient(new HybridWebChromeClient());
        int sdkInt = Build.VERSION.SDK_INT;
        // setMixedContentMode exists from API 21 and the file-URL access setters from API 16, so
        // each call is guarded by the running SDK level.
        if (sdkInt >= 21) {
            settings.setMixedContentMode(2);
        }

        if (sdkInt >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setUserAgentString(settings.getUserAgentString() + "; " + Client.userAgent());
        return settings;
    }

    private final void loadPayUrl() {
        H5UrlData data = GsonUtil.fromJson(getIntent().getStringExtra("payData"), H5UrlData.class);
        String url;
        // A null result from GsonUtil or a null pay_url falls back to an empty URL, so loadUrl is
        // never passed null.
        if (data == null || (url = data.getPayUrl()) == null) {
            url = "";
        }
        this.webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener. Its click goes through finish, so
        // the callback still runs.
        if (v != null && v.getId() == ResourcesUtils.getId("back_img")) {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId("kk_h5_pay_layout"));
        // Takes the pending callback and empties the static slot so a later launch cannot pick up
        // the same callback.
        this.finishCallback = pendingCallback;
        pendingCallback = null;
        this.webView = (WebView) this.findViewById(ResourcesUtils.getId("activity_webview"));
        this.titleView = (TextView) this.findViewById(ResourcesUtils.getId("title_name"));
        this.progressBar = (ProgressBar) this.findViewById(ResourcesUtils.getId("activity_webview_progress"));
        this.findViewById(ResourcesUtils.getId("back_img")).setOnClickListener(this);
        // Settings and clients must be in place before loadPayUrl, so the first load already
        // reaches the progress, title and URL handlers.
        this.configureWebSettings();
        this.loadPayUrl();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The callback must be stored before startActivity, because the new instance reads it in
         * its onCreate.
         */
        public final void start(Activity activity, String payData, Function0<Unit> callback) {
            H5PayActivity.setPendingCallback(callback);
            Intent intent = new Intent(activity, H5PayActivity.class);
            intent.putExtra("payData", payData);
            activity.startActivity(intent);
        }
    }

    private final class HybridWebChromeClient extends WebChromeClient {
        public HybridWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar reappears on every progress step and is hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each page title replaces the header text as it arrives.
            titleView.setText(title);
            super.onReceivedTitle(view, title);
        }
    }

    private final class HybridWebViewClient extends WebViewClient {
        public HybridWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // weixin, alipays and mqqapi URLs are not loaded in the WebView; they go to the system
            // as a VIEW intent and the load is consumed. The commonwx20190910 scheme closes the
            // activity, which runs the finish callback. Any other URL gets the default
            // WebViewClient handling.
            if (!StringsKt.startsWith(url, "weixin://", false) && !StringsKt.startsWith(url, "alipays://", false) && !StringsKt.startsWith(url, "mqqapi://", false)) {
                if (StringsKt.startsWith(url, "commonwx20190910://", false)) {
                    H5PayActivity.this.finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                // If no app handles the intent, startActivity throws. The error is only logged and
                // true is still returned, so the WebView stays on the current page.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    H5PayActivity.this.startActivity(intent);
                } catch (Exception e) {
                    KKLogger.INSTANCE.error("KKPay", e, e.getMessage());
                }

                return true;
            }
        }
    }
}
