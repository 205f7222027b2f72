/*
 * Stand-in for the ad SDK's landing page (an ad service, not rebuilt here): an activity started
 * with the ad's placement id and the page URL, which it loads in a WebView.
 */
package com.anythink.basead.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.anythink.basead.ui.AdInfo;

public class WebLandPageActivity extends Activity {
    public static void launch(Context context, AdInfo adInfo, String placementId, String url) {
        Intent intent = new Intent(context, WebLandPageActivity.class)
                .putExtra("placementId", placementId)
                .putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
