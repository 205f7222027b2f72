/*
 * Shared base for the payment tests, built on LoginTest. loggedIn creates a verified or unverified
 * account and logs it in through the phone form. startPay starts an SDK payment that records its
 * outcome in payResults. checkout and deliverChannelResult drive the PayCheckoutActivity that the
 * payment opens, including the restart that a channel's result causes.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.ui.PayCheckoutActivity;

import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.GameServer;

/** What the payment tests share: a logged-in player and the game's startPay. */
public abstract class PayTest extends LoginTest {
    /**
     * Thread-safe like results, and filled with "success" or "failure <code> <message>".
     */
    protected final List<String> payResults = new java.util.concurrent.CopyOnWriteArrayList<>();
    protected ActivityController<PayCheckoutActivity> checkoutController;

    /**
     * Every account gets the password "abc12345". The wait only checks that some login callback
     * arrived, not that it succeeded.
     */
    protected GameServer.Account loggedIn(String phone, int age, boolean verified) {
        GameServer.Account player = server.addAccount(phone, "abc12345", age);
        player.realNameVerified = verified;
        phoneLogin(openLogin(), phone, player.password);
        waitFor("the login", () -> !results.isEmpty());
        // Returns the server's account, so a test can change its limits after login.
        return player;
    }

    protected void startPay(int price) {
        // The order is derived from the price. For example, 600 gives order_id "g600", price 600
        // and a goods name that starts with 600 / 10 = 60, and the signature is "sign-600".
        String order = "{\"order_id\":\"g" + price + "\",\"price\":" + price + ",\"goods_name\":\"" + price / 10 + "钻石\"}";
        KKAgent.startPay(game, order, "sign-" + price, new PayCallback() {
            @Override
            public void onSuccess() {
                payResults.add("success");
            }

            @Override
            public void onFailure(int code, String message) {
                payResults.add("failure " + code + " " + message);
            }
        });
    }

    protected PayCheckoutActivity checkout() {
        checkoutController = launchNext(PayCheckoutActivity.class);
        // The pay button becomes visible only once the order has loaded, which is what this wait
        // checks.
        waitFor("the order", () -> checkoutController.get().findViewById(
                com.cyvetec.library.base.utils.ResourcesUtils.getId("kk_btn_pay")).getVisibility() == android.view.View.VISIBLE);
        return checkoutController.get();
    }

    /** Android hands the checkout screen the intent a channel's result restarts it with. */
    protected void deliverChannelResult() {
        Intent result = nextStarted();
        assertEquals(PayCheckoutActivity.class.getName(), result.getComponent().getClassName());
        // Pausing, delivering the intent and resuming follows the order in which Android hands a
        // running activity a new intent.
        checkoutController.pause().newIntent(result).resume();
    }
}
