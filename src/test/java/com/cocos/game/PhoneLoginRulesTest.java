/*
 * Checks the phone login's exits and its input checks on one LoginTest flow: back, the local
 * checks on the phone and password, the server's wrong-password error, and the close button. Each
 * exit or error is asserted as the exact list of callbacks it produced.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginRulesTest extends LoginTest {
    @Test
    public void backChecksWrongPasswordAndClose() {
        LoginActivity first = openLogin();
        // Robolectric's back finishes the activity without calling its finish(); Android then
        // destroys it.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        // The list is checked only after the lifecycle has reached destroy, where the cancel with
        // code -1 is expected.
        loginController.pause().stop().destroy();
        waitFor("the cancel", () -> !results.isEmpty());
        assertEquals(List.of("failure -1 取消登录"), results);

        results.clear();
        GameServer.Account known = server.addAccount("13800000003", "abc12345", 20);
        LoginActivity login = openLogin();
        // A phone number of only 7 digits is refused locally with a toast.
        phoneLogin(login, "1380000", known.password);
        waitFor("the phone toast", () -> "请输入正确的11位手机号".equals(lastToast()));
        phoneLogin(login, known.phone, "");
        waitFor("the password toast", () -> "请输入密码".equals(lastToast()));
        phoneLogin(login, known.phone, "wrong");
        waitFor("the server's error toast", () -> "手机号或密码错误".equals(lastToast()));
        // The two local refusals report code 0; only the wrong password reaches the server, which
        // returns 2039.
        waitFor("the server's error", () -> results.size() == 3);
        assertEquals(List.of("failure 0 请输入正确的11位手机号", "failure 0 请输入密码", "failure 2039 手机号或密码错误"), results);
        // None of the three errors closes the login screen.
        assertFalse(login.isFinishing());

        results.clear();
        // The close button finishes the screen itself and reports the same cancel as back.
        login.findViewById(ResourcesUtils.getId("kk_btn_close")).performClick();
        assertTrue(login.isFinishing());
        waitFor("the cancel", () -> !results.isEmpty());
        assertEquals(List.of("failure -1 取消登录"), results);
    }
}
