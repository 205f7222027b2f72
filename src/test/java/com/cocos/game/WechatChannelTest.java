/*
 * Pays through channel 2 with the WeChat package registered as installed, once after
 * answerPaid(true) and once after answerPaid(false). After each payment, the
 * ThirdPartyPayCallbackActivity the SDK started is launched and the outcome is checked: success
 * first, then failure code 2 with the cancel message. The first run also compares values from
 * lastRequest() with the expected ids, including the order's transaction id, and with the callback
 * activity's name.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatChannelTest extends ChannelTest {
    @Test
    public void wechatPaidAndCancelled() {
        install("com.tencent.mm");
        c.e.b.a.f.e_2.answerPaid(true);
        payWith(2);
        launchNext(ThirdPartyPayCallbackActivity.class);
        c.e.b.a.e.b_2 req = c.e.b.a.f.e_2.lastRequest();
        assertEquals("wx_kkgame", req.c_4);
        assertEquals("wx_" + order.transactionId, req.e);
        assertEquals(ThirdPartyPayCallbackActivity.class.getCanonicalName(), req.k.a);
        assertEquals("success", outcome(true));

        c.e.b.a.f.e_2.answerPaid(false);
        payWith(2);
        launchNext(ThirdPartyPayCallbackActivity.class);
        assertEquals("failure 2 支付取消", outcome(false));
    }
}
