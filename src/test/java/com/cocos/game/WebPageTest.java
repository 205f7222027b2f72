/*
 * Opens WebviewActivity on a page served by the game server. It checks the title, the loaded URL,
 * the user-agent prefix, the progress bar and the close button. Page events are driven by calling
 * the WebViewClient and WebChromeClient the activity registered, in page order: started, 60
 * percent, finished.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.Client;
import com.cyvetec.library.gamesdk.ui.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends LoginTest {
    @Test
    public void showsTitleAndUrlWithProgressAndCloses() {
        String url = server.url() + "agreement.html";
        WebviewActivity.start(game, url, "用户协议");
        WebviewActivity page = launchNext(WebviewActivity.class).get();

        assertEquals("用户协议", ((TextView) page.findViewById(ResourcesUtils.getId("kk_gamesdk_webview_title"))).getText().toString());
        WebView web = page.findViewById(ResourcesUtils.getId("kk_gamesdk_webview"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The user agent must begin with Client.channel followed by a plus sign.
        assertTrue(web.getSettings().getUserAgentString().startsWith(Client.channel + "+"));

        ProgressBar progress = page.findViewById(ResourcesUtils.getId("kk_gamesdk_webview_progress"));
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        // Between start and finish the bar is shown and follows the reported progress, here 60.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(60, progress.getProgress());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Finishing the page hides the bar again.
        assertEquals(View.GONE, progress.getVisibility());

        page.findViewById(ResourcesUtils.getId("kk_gamesdk_webview_exit_view")).performClick();
        assertTrue(page.isFinishing());
    }
}
