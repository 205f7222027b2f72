/*
 * Takes one account through three checkout outcomes. First, an unverified account passes real-name
 * verification before the checkout, then closes it, giving failure -1. Next, a channel success
 * whose order never becomes paid ends in a query-failure toast, and the result arrives only once
 * the checkout is destroyed. Last, a leading pay type 99 leaves the pay button inert.
 */
package com.cocos.game;

import static com.cocos.game.RealNameTest.ADULT_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.ui.RealNameVerifyActivity;
import com.cyvetec.library.gamesdk.pay.ui.PayCheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckoutOutcomesTest extends PayTest {
    @Test
    public void unverifiedFirstClosedThenUnpaid() {
        install("com.eg.android.AlipayGphone");
        PayTask.answerPaid(true);
        loggedIn("13600000003", 0, false);
        RealNameTest.requireRealName();

        // An unverified account goes through the real-name screen first; closing the checkout.
        startPay(600);
        // An adult ID lets verification pass, so the checkout follows.
        RealNameTest.submit(launchNext(RealNameVerifyActivity.class).get(), "张三", ADULT_ID);
        checkout().findViewById(ResourcesUtils.getId("back_img")).performClick();
        waitFor("the pay result", () -> !payResults.isEmpty());
        assertEquals(List.of("failure -1 取消支付"), payResults);

        // Now verified, the account goes straight to the checkout. The channel reports success,
        // but the order stays unpaid: three queries, then failure.
        payResults.clear();
        startPay(600);
        PayCheckoutActivity checkout = checkout();
        ListView types = checkout.findViewById(ResourcesUtils.getId("kk_lv_pay_type_list"));
        // Position 1 holds the first pay type, which must start selected.
        View first = types.getAdapter().getView(1, null, types);
        assertTrue(first.findViewById(ResourcesUtils.getId("pay_type_radio_btn")).isSelected());
        checkout.findViewById(ResourcesUtils.getId("kk_btn_pay")).performClick();
        deliverChannelResult();
        waitFor("the timeout", () -> "查询支付结果失败".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        // Six more seconds bring no further toast, so querying has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // While the checkout stays open, no result has reached the game.
        assertTrue(payResults.isEmpty());
        checkoutController.pause().stop().destroy();
        waitFor("the pay result", () -> !payResults.isEmpty());
        assertEquals(List.of("failure 4 查询支付结果失败"), payResults);

        // A first pay type without a channel selects nothing, and the pay button does nothing.
        server.payTypes.add(0, 99);
        payResults.clear();
        startPay(600);
        checkout().findViewById(ResourcesUtils.getId("kk_btn_pay")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payResults.isEmpty());
        // Pressing pay with nothing selected neither reports a result nor finishes the checkout.
        assertFalse(checkoutController.get().isFinishing());
    }
}
