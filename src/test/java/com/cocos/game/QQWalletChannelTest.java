/*
 * Pays with payWith(3) once the QQ package is installed. It checks the request's transaction id
 * and the returned intent's scheme, answers with that intent, and expects success.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QQWalletChannelTest extends ChannelTest {
    @Test
    public void qqWalletPaidThroughTheCallbackActivity() {
        install("com.tencent.mobileqq");
        c.e.c.a.a.b_2.answerPaid(true);
        payWith(3);
        Intent back = nextStarted();
        assertEquals("qq_" + order.transactionId, c.e.c.a.a.b_2.lastRequest().g);
        assertEquals("commonqwallet20181030", back.getData().getScheme());
        answer(back);
        assertEquals("success", outcome(true));
    }
}
