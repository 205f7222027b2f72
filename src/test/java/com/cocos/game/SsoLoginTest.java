/*
 * Follows SSO login through AppSsoBridgeActivity. The companion package is registered as
 * installed, and the login screen's SSO button starts the bridge. The bridge starts the sign-in
 * intent and finishes. A second bridge start carrying a server session then logs the player in.
 * The test plays the companion app's part by building that second bridge with the session extra
 * itself.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.CookieManager;
import com.cyvetec.library.gamesdk.account.ui.AppSsoBridgeActivity;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest extends LoginTest {
    @Test
    public void ssoLoginThroughTheBridge() {
        install("com.cyvetec.comic");
        GameServer.Account known = server.addAccount("13800000004", "abc12345", 30);
        LoginActivity login = openLogin();
        login.findViewById(ResourcesUtils.getId("kk_btn_app_sso_login")).performClick();

        // The bridge fires the companion app's sign-in and closes.
        AppSsoBridgeActivity bridge = launchNext(AppSsoBridgeActivity.class).get();
        Intent sso = nextStarted();
        // The sign-in intent carries the app id, this game's package name and the SDK version as
        // query parameters of the SSO scheme.
        assertEquals("CyvetecSSO://?app_id=YOUR_APP_ID&package_name=com.cocos.game&sdk_version=40000", sso.getDataString());
        assertTrue(bridge.isFinishing());

        // The companion app answers by starting the bridge again with the session.
        String session = server.openSession(known);
        Robolectric.buildActivity(AppSsoBridgeActivity.class,
                new Intent(login, AppSsoBridgeActivity.class).putExtra("session", session)).setup();
        // The session from the extra becomes the SDK's cookie, and the login then completes for
        // the account that session was opened for.
        assertEquals(session, CookieManager.INSTANCE.getCookie());
        assertLoggedIn(login, known.openId);
    }
}
