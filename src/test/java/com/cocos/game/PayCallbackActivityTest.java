/*
 * Checks that ThirdPartyPayCallbackActivity passes the intent it was launched with to the
 * registered callback exactly once, and then finishes.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayCallbackActivityTest extends ChannelTest {
    @Test
    public void callbackActivityHandsItsIntentOnOnce() {
        List<Intent> handed = new java.util.ArrayList<>();
        // The callback is a Kotlin function type, and from Java its lambda must return
        // Unit.INSTANCE.
        ThirdPartyPayCallbackActivity.companion.setCallback(intent -> {
            handed.add(intent);
            return kotlin.Unit.INSTANCE;
        });
        Intent first = new Intent(Intent.ACTION_VIEW, Uri.parse("commonwx20190910://first"));
        // A second intent is delivered through newIntent after setup; the assertion below shows it
        // is never handed to the callback.
        ThirdPartyPayCallbackActivity activity = Robolectric.buildActivity(ThirdPartyPayCallbackActivity.class, first)
                .setup().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("commonwx20190910://second"))).get();
        assertEquals(List.of(first), handed);
        assertTrue(activity.isFinishing());
    }
}
