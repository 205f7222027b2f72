/*
 * Checks that each clickable part of a banner opens WebLandPageActivity with a landing URL and the
 * placement id. Also checks that the close view notifies a listener only after one is set.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.anythink.basead.ui.AdInfo;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.basead.ui.web.WebLandPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdTest {
    @Test
    public void clickTargetsOpenThePagesAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad passed to the constructor is replaced before any click, so no old URL may appear.
        BannerAdView banner = new BannerAdView(host, new AdInfo("https://ad.example/old", "https://ad.example/old2"), "placement-7");
        // The pages are read when clicked, from the ad the banner holds then.
        banner.setAdInfo(new AdInfo("https://ad.example/primary", "https://ad.example/secondary"));
        // Title and image open the primary page; description and button open the secondary one.
        String[] targets = {"primary", "primary", "secondary", "secondary"};
        android.view.View[] views = {banner.titleView, banner.imageView, banner.descView, banner.buttonView};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(WebLandPageActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://ad.example/" + targets[i], page.getStringExtra("url"));
            assertEquals("placement-7", page.getStringExtra("placementId"));
        }

        // Clicking close before any listener is set must not throw, and it is not counted.
        banner.closeView.performClick();
        AtomicInteger closed = new AtomicInteger();
        banner.setAdCloseListener(closed::incrementAndGet);
        banner.closeView.performClick();
        assertEquals(1, closed.get());
        // No click beyond the four page opens started an activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
