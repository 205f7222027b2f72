/*
 * Walks one minor's payments through the limit stages set on the GameServer account, and first
 * through the not-logged-in refusal. limitDialog waits for the limit dialog, text reads its
 * labels, and confirm closes it and checks that the payment failed with code 6. A CountDownLatch
 * then holds back the pre-order reply, so the payment can be cancelled while that request is still
 * open.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.ui.GamePayMoneyLimitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PayLimitTest extends PayTest {
    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourcesUtils.getId(id))).getText().toString();
    }

    /**
     * Waits for the dialog to be both the limit dialog and showing, not merely created.
     */
    private Dialog limitDialog() {
        waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() instanceof GamePayMoneyLimitDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Confirming always ends the payment as failure 6. The list is cleared so the next stage
     * starts empty.
     */
    private void confirm(Dialog dialog) {
        dialog.findViewById(ResourcesUtils.getId("kk_gamesdk_pay_confirm")).performClick();
        waitFor("the pay result", () -> !payResults.isEmpty());
        assertEquals(List.of("failure 6 支付限额受限"), payResults);
        payResults.clear();
    }

    @Test
    public void notLoggedInLimitStagesAndCancel() {
        // With no login, payment fails at once with code 0 and shows no dialog.
        startPay(600);
        waitFor("the pay result", () -> !payResults.isEmpty());
        assertEquals(List.of("failure 0 未登录"), payResults);
        payResults.clear();

        GameServer.Account minor = loggedIn("13600000002", 15, true);
        minor.limitStage = 1;
        minor.singleLimit = 5000;
        minor.monthlyLimit = 20000;
        minor.spent = 2000;
        // A price of 6000 against a single limit of 5000 opens the dialog. Amounts are shown
        // divided by 100: 5000 as 50, 20000 as 200, and the remaining 20000 − 2000 = 18000 as 180.
        startPay(6000);
        Dialog dialog = limitDialog();
        assertEquals("根据国家规定，8~16岁的用户充值受到以下限制", text(dialog, "kk_gamesdk_pay_sub_title"));
        assertEquals("50元", text(dialog, "kk_gamesdk_single_limit_money"));
        assertEquals("200元", text(dialog, "kk_gamesdk_month_limit_money"));
        assertEquals("（剩余额度180元）", text(dialog, "kk_gamesdk_single_limit_left_money"));
        confirm(dialog);

        // Stage 2 swaps the sub-title and hides both limit rows.
        minor.limitStage = 2;
        startPay(100);
        dialog = limitDialog();
        assertEquals("根据国家规定，未满8周岁的用户不能充值", text(dialog, "kk_gamesdk_pay_sub_title"));
        assertEquals(View.GONE, dialog.findViewById(ResourcesUtils.getId("kk_gamesdk_single_limit")).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(ResourcesUtils.getId("kk_gamesdk_month_limit")).getVisibility());
        confirm(dialog);

        // Cancelling the pre-order's progress ends in code 2, and the late reply is ignored.
        minor.limitStage = -1;
        CountDownLatch gate = new CountDownLatch(1);
        // The server holds its create_pay_order reply until the gate is released.
        server.gates.put("/v2/game_pay/pay_order/create_pay_order", gate);
        startPay(100);
        waitFor("the progress dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog is cancelled while the reply is still held back, and only then is
        // the gate released.
        ShadowDialog.getLatestDialog().cancel();
        gate.countDown();
        waitFor("the pay result", () -> !payResults.isEmpty());
        // Waits until the server has recorded the order, so the late reply exists before the check
        // that no activity started.
        waitFor("the late reply", () -> server.orders.size() == 1);
        assertEquals(List.of("failure 2 支付取消"), payResults);
        // No activity was started, so the late reply was dropped after the cancel.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
