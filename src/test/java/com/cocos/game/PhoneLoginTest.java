/*
 * Logs in with a known phone and password. It then checks what the SDK keeps afterwards: the
 * account file, the remembered phone and password, and the server's login log. Finally it checks
 * that the next login page is filled in from that memory.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;
import com.cyvetec.library.gamesdk.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginTest {
    @Test
    public void phoneLoginEndToEnd() {
        GameServer.Account known = server.addAccount("13800000002", "abc12345", 20);
        LoginActivity login = openLogin();
        phoneLogin(login, known.phone, known.password);
        assertLoggedIn(login, known.openId);
        assertEquals(20, account.getAge());

        // The account is saved as a file under the app's files directory, and the file's text
        // includes the openId.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "KKGameSdk/kk_game_center/account_info");
        assertTrue(IOUtils.readFileText(saved.getPath()).contains(known.openId));
        String remembered = PrefUtils.INSTANCE.getString("last_phone_pwd", "");
        assertFalse(remembered.isEmpty());
        // The remembered value is not empty, yet it does not contain the phone number as plain
        // text.
        assertFalse(remembered.contains(known.phone));
        // The server counts one log_login call for this login.
        waitFor("log_login", () -> server.logins.get() == 1);

        // The next login page fills in the last phone and password.
        LoginActivity again = openLogin();
        // Both fields are pre-filled with exactly the last phone and password.
        assertEquals(known.phone, field(again, "kk_et_phone_num").getText().toString());
        assertEquals(known.password, field(again, "kk_et_pwd").getText().toString());
    }
}
