/*
 * Covers pay types 9, 11 and 14, which pay through a web page in H5PayActivity. With no app
 * available, type 9 reports failure 5. Once apps are available, each type loads the server's h5pay
 * URL for its order and starts the page's app link as an activity. It finishes on the redirect
 * scheme, and a paid order then gives success.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.ui.H5PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ChannelTest extends ChannelTest {
    @Test
    public void h5PagesOpenTheAppsAndCloseOnReturn() {
        payWith(9);
        assertEquals("failure 5 该应用未安装或版本过低，请尝试其他支付方式", outcome(false));

        // Registers an activity for alipays: links, so that scheme resolves without installing the
        // package.
        Intent alipays = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipays, alipay);
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // Each pair is a pay type and the app link its page opens.
        String[][] pages = {{"9", "alipays://platformapi/pay"}, {"11", "weixin://wap/pay"}, {"14", "mqqapi://forward/pay"}};
        for (String[] page : pages) {
            payWith(Integer.parseInt(page[0]));
            H5PayActivity h5 = launchNext(H5PayActivity.class).get();
            WebView web = h5.findViewById(ResourcesUtils.getId("activity_webview"));
            // The URL joins the server base, h5pay, the transaction id, the type and the redirect
            // scheme.
            assertEquals(server.url() + "h5pay/" + order.transactionId + "?type=" + page[0] + "&redirect_url=commonwx20190910://",
                    shadowOf(web).getLastLoadedUrl());
            // True means the WebView does not load the link itself; it is started as an activity
            // instead.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page[1]));
            assertEquals(page[1], nextStarted().getDataString());
            // The redirect scheme finishes the page.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "commonwx20190910://done"));
            assertTrue(h5.isFinishing());
            assertEquals("success", outcome(true));
        }
    }
}
