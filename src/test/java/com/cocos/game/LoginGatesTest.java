/*
 * Checks two ways a phone login is held back before it completes: the GameServer refusing a
 * forbidden minor, and the config turning on the real-name rule for an unverified account. Both
 * logins go through the LoginTest helpers. The test then reads the SDK's callback list, the latest
 * dialog and toast from Robolectric's shadows, and the next started activity.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyvetec.library.gamesdk.account.ui.LoginActivity;
import com.cyvetec.library.gamesdk.account.ui.RealNameVerifyActivity;
import com.cyvetec.library.gamesdk.antiaddicted.ui.TeenagerTimeLimitDialog;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LoginGatesTest extends LoginTest {
    @Test
    public void forbiddenMinorThenRealNameGate() {
        // Server error 10005: the teenager dialog, and no toast.
        GameServer.Account minor = server.addAccount("13800000005", "abc12345", 15);
        minor.forbidden = true;
        LoginActivity login = openLogin();
        phoneLogin(login, minor.phone, minor.password);
        // The dialog and the failure are awaited separately, so the test passes whichever of the
        // two the SDK produces first.
        waitFor("the teenager dialog", () -> ShadowDialog.getLatestDialog() instanceof TeenagerTimeLimitDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        waitFor("the failure", () -> !results.isEmpty());
        assertEquals(List.of("failure 10005 未成年人当前时段无法进入游戏"), results);
        // The refusal reports failure 10005 but leaves the login screen open instead of finishing
        // it.
        assertFalse(login.isFinishing());

        // An unverified account while the config requires real name goes to the real-name screen.
        server.config.addProperty("enableRealName", true);
        ConfigManager.instance.sync();
        // Polls until the active config reports real-name verification on, so that the second
        // login runs under the new rule.
        waitFor("the new config", () -> ConfigManager.instance.getActiveConfig().isRealNameVerifyEnabled());
        // The first login's failure is still in results and would break the emptiness check below.
        results.clear();
        GameServer.Account unverified = server.addAccount("13800000006", "abc12345", 20);
        LoginActivity second = openLogin();
        phoneLogin(second, unverified.phone, unverified.password);
        assertEquals(RealNameVerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Being sent to the real-name screen calls neither onSuccess nor onFailure yet, so results
        // stays empty.
        assertTrue(results.isEmpty());
    }
}
