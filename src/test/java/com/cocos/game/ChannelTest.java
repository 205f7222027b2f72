/*
 * Base for pay-channel tests. payWith logs in when needed, opens the checkout for 600, records the
 * order the server was queried for, picks a pay type and presses pay. outcome optionally marks
 * that order paid, delivers the channel result and returns the first pay result. answer replies on
 * behalf of a payment app through the callback activity.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.ui.PayCheckoutActivity;
import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/** A channel from the checkout screen, with the payment apps' stand-ins. */
public abstract class ChannelTest extends PayTest {
    protected GameServer.Order order;

    protected void payWith(int type) {
        // Only a test that has no results yet logs in. It uses a new number derived from the
        // account count, for example 13500001002 when the server holds two accounts.
        if (payResults.isEmpty() && results.isEmpty()) {
            loggedIn("1350000" + (1000 + server.accounts.size()), 30, true);
        }
        payResults.clear();
        startPay(600);
        PayCheckoutActivity checkout = checkout();
        // The order is the one named by transaction_id in the latest order query.
        order = server.orders.get(server.lastRequests.get("/v2/open/common_order/query").getRequestUrl().queryParameter("transaction_id"));
        ListView list = checkout.findViewById(ResourcesUtils.getId("kk_lv_pay_type_list"));
        // The adapter position is the type's index plus one, so a type at index 0 is clicked at
        // position 1.
        list.getAdapter().getView(server.payTypes.indexOf(type) + 1, null, list).performClick();
        checkout.findViewById(ResourcesUtils.getId("kk_btn_pay")).performClick();
    }

    /** What the game hears once the channel's result is back on the checkout screen. */
    protected String outcome(boolean paid) {
        if (paid) {
            server.markPaid(order.transactionId);
        }
        deliverChannelResult();
        if (!paid) {
            checkoutController.pause().stop().destroy();
        }
        waitFor("the pay result", () -> !payResults.isEmpty());
        return payResults.get(0);
    }

    /** The payment app answers by opening the callback activity, as Android resolves it. */
    protected static void answer(Intent intent) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The intent must resolve through the package manager to ThirdPartyPayCallbackActivity
        // before that activity is built with it.
        assertEquals(ThirdPartyPayCallbackActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(ThirdPartyPayCallbackActivity.class, intent).setup();
    }
}
