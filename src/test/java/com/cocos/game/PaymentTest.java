/*
 * Runs one payment from login to success through the Alipay channel. It checks the checkout
 * screen's price, goods name, channel list and button text. It then checks the order info passed
 * to PayTask, marks the order paid on the GameServer, and delivers the channel's result back to
 * the checkout screen.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.ui.PayCheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends PayTest {
    @Test
    public void paymentEndToEnd() {
        // The Alipay package is installed and PayTask is told to answer paid before the checkout
        // opens.
        install("com.eg.android.AlipayGphone");
        PayTask.answerPaid(true);
        loggedIn("13600000001", 25, true);
        startPay(600);
        PayCheckoutActivity checkout = checkout();

        // The price of 600 from startPay is shown as 6.00.
        assertEquals("6.00", ((TextView) checkout.findViewById(ResourcesUtils.getId("pay_price"))).getText().toString());
        assertEquals("商品：60钻石", ((TextView) checkout.findViewById(ResourcesUtils.getId("pay_good_name"))).getText().toString());
        ListView types = checkout.findViewById(ResourcesUtils.getId("kk_lv_pay_type_list"));
        assertEquals(1 + 7, types.getAdapter().getCount());
        Button pay = checkout.findViewById(ResourcesUtils.getId("kk_btn_pay"));
        assertEquals("支付宝支付 6.00", pay.getText().toString());

        pay.performClick();
        // Only one order exists, so the first value is the one just created.
        GameServer.Order order = server.orders.values().iterator().next();
        waitFor("the Alipay handoff", () -> PayTask.lastOrderInfo() != null);
        // The order info handed over must name the server's transaction id and the amount 6.00.
        assertTrue(PayTask.lastOrderInfo(), PayTask.lastOrderInfo().contains("out_trade_no=" + order.transactionId + "&total_amount=6.00"));
        // The order is marked paid on the server before the checkout gets the channel's result,
        // and the test then expects success.
        server.markPaid(order.transactionId);
        deliverChannelResult();
        waitFor("the pay result", () -> !payResults.isEmpty());
        assertEquals(List.of("success"), payResults);
        assertTrue(checkout.isFinishing());
    }
}
