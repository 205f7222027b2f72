/*
 * Pays in KK coins, type -1, through the installed com.cyvetec.comic package. Checks the link the
 * checkout starts, then replies through the callback link with pay_status 1, 2 or no status at
 * all.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class KKCoinChannelTest extends ChannelTest {
    @Test
    public void kkCoinsThroughTheCompanionApp() {
        loggedIn("13500009999", 30, true);
        install("com.cyvetec.comic");
        payWith(-1);
        Intent pay = nextStarted();
        GameServer.Order paying = order;
        // The link carries the payer's open id, the transaction id as flow_id, the price 600 and
        // the callback scheme.
        assertEquals("CyvetecKKBPay://?user_id=" + paying.account.openId + "&flow_id=" + paying.transactionId
                + "&app_id=YOUR_APP_ID&key=pay_status&schema_url=commonwx20190910://&pay_price=600&package_name=com.cocos.game",
                pay.getDataString());
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse("commonwx20190910://kkb")).putExtra("pay_status", 1));
        assertEquals("success", outcome(true));

        payWith(-1);
        nextStarted();
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse("commonwx20190910://kkb")).putExtra("pay_status", 2));
        // Status 2 is failure 3, and the message ends with that status.
        assertEquals("failure 3 KKB支付失败: 2", outcome(false));

        // An answer without a status is no success.
        payWith(-1);
        nextStarted();
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse("commonwx20190910://kkb")));
        // A missing status shows as -1 in the message.
        assertEquals("failure 3 KKB支付失败: -1", outcome(false));
    }
}
