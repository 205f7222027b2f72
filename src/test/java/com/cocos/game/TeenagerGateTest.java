/*
 * Checks that a real-name-verified 15-year-old logging in with anti-addiction switched on gets
 * TeenagerTimeLimitDialog instead of a login result. The login screen must stay open. The flag is
 * added to the server's config and resynced before login. The wait requires the new flag to be
 * active, so the login cannot run under the old config.
 */
package com.cocos.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.gamesdk.account.ui.LoginActivity;
import com.cyvetec.library.gamesdk.antiaddicted.ui.TeenagerTimeLimitDialog;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TeenagerGateTest extends LoginTest {
    @Test
    public void minorWithNoTimeLeftGetsTheDialogInsteadOfSuccess() {
        server.config.addProperty("antiAddictionEnabled", true);
        ConfigManager.instance.sync();
        waitFor("the new config", () -> ConfigManager.instance.getActiveConfig() != null
                && ConfigManager.instance.getActiveConfig().getAntiAddictionEnable());
        GameServer.Account minor = server.addAccount("13800000007", "abc12345", 15);
        minor.realNameVerified = true;
        LoginActivity login = openLogin();
        phoneLogin(login, minor.phone, minor.password);
        waitFor("the teenager dialog", () -> ShadowDialog.getLatestDialog() instanceof TeenagerTimeLimitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An empty results list shows the game received no login callback while the dialog blocks.
        assertTrue(results.isEmpty());
        assertFalse(login.isFinishing());
    }
}
