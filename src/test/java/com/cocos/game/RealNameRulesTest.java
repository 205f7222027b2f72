package com.cocos.game;

import static com.cocos.game.RealNameTest.ADULT_ID;
import static com.cocos.game.RealNameTest.MINOR_ID;
import static com.cocos.game.RealNameTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.RealNameInfo;
import com.cyvetec.library.gamesdk.account.RealNameVerifyCallback;
import com.cyvetec.library.gamesdk.account.RealNameVerifyManager;
import com.cyvetec.library.gamesdk.account.ui.RealNameVerifyActivity;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.GameServer;

/**
 * Drives the real-name screen directly through RealNameVerifyManager for one logged-in account. It
 * covers the local checks, a server rejection and its dialog, the help notice, closing, skipping
 * and a successful verification. Each RealNameVerifyCallback outcome is recorded as a string in
 * the inherited results, and Robolectric's dialog shadow supplies the dialogs' text.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameRulesTest extends LoginTest {
    /**
     * Records "verified <age> <leftTime>", "skipped" or "failed <code> <message>".
     */
    private final RealNameVerifyCallback recorder = new RealNameVerifyCallback() {
        @Override
        public void onVerified(RealNameInfo info) {
            results.add("verified " + info.getAge() + " " + info.getLeftTime());
        }

        @Override
        public void onVerifySkipped() {
            results.add("skipped");
        }

        @Override
        public void onVerifyFailed(int code, String message) {
            results.add("failed " + code + " " + message);
        }
    };

    /**
     * canSkip decides whether the skip button is shown, and the next started
     * RealNameVerifyActivity is returned under test control.
     */
    private ActivityController<RealNameVerifyActivity> open(boolean canSkip) {
        RealNameVerifyManager.instance.verifyRealName(game, canSkip, recorder);
        return launchNext(RealNameVerifyActivity.class);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of whichever dialog was shown last.
        return ((TextView) dialog.findViewById(ResourcesUtils.getId("kk_tv_dialog_message"))).getText().toString();
    }

    @Test
    public void checksWrongIdHelpSkipAndClose() {
        // The account starts with age 0 and 5400 of left time; the successful verification at the
        // end reports that left time back.
        GameServer.Account minor = server.addAccount("13700000002", "abc12345", 0);
        minor.leftTime = 5400;
        phoneLogin(openLogin(), minor.phone, minor.password);
        waitFor("the login", () -> !results.isEmpty());
        // The login's own callback is cleared, so that only real-name outcomes remain in results.
        results.clear();

        // Skip not allowed: no skip button; the checks; a rejected id opens the wrong-info dialog.
        ActivityController<RealNameVerifyActivity> first = open(false);
        RealNameVerifyActivity screen = first.get();
        assertEquals(View.GONE, screen.findViewById(ResourcesUtils.getId("kk_btn_real_name_verify_skip")).getVisibility());
        submit(screen, "", ADULT_ID);
        waitFor("the name toast", () -> "请输入真实姓名".equals(lastToast()));
        submit(screen, "张三", "");
        waitFor("the id toast", () -> "请输入身份证号".equals(lastToast()));
        // Dropping the first character leaves 17 characters, which fails the 18-character length
        // check.
        submit(screen, "张三", ADULT_ID.substring(1));
        waitFor("the length toast", () -> "请输入18位身份证号".equals(lastToast()));
        // This id differs from ADULT_ID only in its last character. It passes the local checks,
        // but the server rejects it.
        submit(screen, "张三", "110105199003071238");
        waitFor("the wrong-info dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您填写的认证信息有误, 请重新填写。如有疑问请联系客服: 123456789", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getId("kk_btn_ok")).performClick();
        // OK closes the dialog, and the rejected attempt leaves the account unverified on the
        // server.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(minor.realNameVerified);

        // The help link shows the config's notice.
        server.config.addProperty("overseaUserGuideNotice", "海外用户请联系客服邮箱");
        ConfigManager.instance.sync();
        // Polls until the synced config carries the notice, since the help dialog shows the active
        // config's text.
        waitFor("the notice", () -> "海外用户请联系客服邮箱".equals(
                ConfigManager.instance.getActiveConfig().getOverseaUserGuideNotice()));
        screen.findViewById(ResourcesUtils.getId("kk_gamesdk_real_name_oauth_help")).performClick();
        assertEquals("海外用户请联系客服邮箱", dialogMessage());

        // Closing reports the last server error.
        assertTrue(results.isEmpty());
        // Finishing the screen without a verification reports the server's last error, 4005, as a
        // failure.
        screen.finish();
        assertEquals(List.of("failed 4005 姓名与身份证号不匹配"), results);

        // Skip allowed: the button shows and reports the skip.
        results.clear();
        RealNameVerifyActivity second = open(true).get();
        View skip = second.findViewById(ResourcesUtils.getId("kk_btn_real_name_verify_skip"));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // The skip is reported as soon as the button is clicked, so no wait is needed.
        assertEquals(List.of("skipped"), results);

        // A minor's id: verified with the age from the birth date and the left time.
        results.clear();
        RealNameVerifyActivity third = open(false).get();
        submit(third, "李四", MINOR_ID);
        waitFor("the verification", () -> !results.isEmpty());
        // The reported age comes from the id's birth date, and the left time from the server
        // account.
        assertEquals(List.of("verified " + RealNameTest.ageToday(MINOR_ID) + " 5400"), results);
        assertTrue(minor.realNameVerified);
    }
}
