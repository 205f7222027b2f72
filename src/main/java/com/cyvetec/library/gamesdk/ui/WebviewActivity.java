/*
 * Shows a web page inside the SDK's own screen. start() packs a URL and a title into an Intent,
 * and onCreate() reads them back, sets the title bar, configures the WebView and loads the URL.
 * While the page loads, the WebViewClient shows and hides the progress bar and the WebChromeClient
 * feeds it progress and replaces the title with the page's own. Tapping the exit view finishes the
 * activity, and onDestroy stops and destroys the WebView before the base class tears down.
 */
package com.cyvetec.library.gamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.Client;
import com.cyvetec.library.gamesdk.account.ui.BaseActivity;

public class WebviewActivity extends BaseActivity {
    private String pageTitle;
    private String title;
    private String url;
    private ProgressBar progressBar;
    private WebView webView;
    private RelativeLayout exitView;
    private TextView titleView;

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // The user agent becomes the channel value, a plus sign, then the stock agent string.
        settings.setUserAgentString(Client.channel + "+" + settings.getUserAgentString());
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        // Together these let wide pages lay out at their full width and open zoomed out to fit the
        // screen.
        settings.setLoadWithOverviewMode(true);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // App cache files go to the cache folder under the app's private data directory.
        settings.setAppCachePath("/data/data/" + this.getPackageName() + "/cache");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is shown on each page start and hidden on finish, so every new
                // navigation shows it again.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding, so that page
                // never displays.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so links keep loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Once the page reports its title, it overwrites the caller's title in the bar.
                pageTitle = title;

                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout and view ids are looked up by name at runtime, so these names must exist in the
        // app's resources.
        setContentView(ResourcesUtils.getLayoutId("kk_gamesdk_webview_activity"));

        this.webView = (WebView) findViewById(ResourcesUtils.getId("kk_gamesdk_webview"));
        this.progressBar = (ProgressBar) findViewById(ResourcesUtils.getId("kk_gamesdk_webview_progress"));
        this.titleView = (TextView) findViewById(ResourcesUtils.getId("kk_gamesdk_webview_title"));
        this.exitView = (RelativeLayout) findViewById(ResourcesUtils.getId("kk_gamesdk_webview_exit_view"));
        this.exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent data = this.getIntent();
        if (data != null) {
            this.title = data.getStringExtra("webview_title");
            this.url = data.getStringExtra("webview_url");
            this.titleView.setText(this.title);
            // With a null or empty URL the WebView is never configured or loaded, and the screen
            // shows only the title.
            if (!TextUtils.isEmpty(url)) {
                this.setupWebView();
                this.webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy, and the field is cleared before the base class runs
        // its own teardown.
        webView.stopLoading();

        webView.destroy();

        webView = null;
        super.onDestroy();
    }
}
