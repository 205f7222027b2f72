/*
 * With no Alipay package installed, pay type 1 reports failure 5. Once the package is installed
 * and PayTask answers unpaid, the result is failure 2, and the order info it received carries the
 * transaction id.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayChannelTest extends ChannelTest {
    @Test
    public void alipayCancelAndUnavailable() {
        payWith(1);
        assertEquals("failure 5 该应用未安装或版本过低，请尝试其他支付方式", outcome(false));
        install("com.eg.android.AlipayGphone");
        PayTask.answerPaid(false);
        payWith(1);
        assertEquals("failure 2 支付取消", outcome(false));
        assertTrue(PayTask.lastOrderInfo().contains(order.transactionId));
    }
}
