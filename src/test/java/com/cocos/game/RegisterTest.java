/*
 * Covers registration end to end and provides two helpers, openRegister and click, that other
 * register tests import statically. A new phone fetches a code, and the test reads that code from
 * the server's record and registers. It is then sent back to LoginActivity with the phone
 * prefilled, where logging in with the new password must succeed.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;
import com.cyvetec.library.gamesdk.account.ui.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginTest {
    static final String PHONE = "13900000001";

    /**
     * Clicks the login screen's register button and builds the RegisterActivity from the intent
     * that click started. launchNext fails if the next started activity is of another type.
     */
    static RegisterActivity openRegister(LoginActivity login) {
        login.findViewById(ResourcesUtils.getId("kk_btn_register")).performClick();
        return launchNext(RegisterActivity.class).get();
    }

    /**
     * Looks the view up by resource name on each call, so a missing id fails with a null view
     * rather than clicking something else.
     */
    static void click(RegisterActivity register, String id) {
        register.findViewById(ResourcesUtils.getId(id)).performClick();
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        LoginActivity login = openLogin();
        RegisterActivity register = openRegister(login);
        field(register, "kk_gamesdk_phone_num_veiw").setText(PHONE);
        click(register, "kk_tv_fetch_verify_code");
        waitFor("the text message", () -> server.smsCodes.containsKey(PHONE));
        TextView counter = register.findViewById(ResourcesUtils.getId("kk_tv_fetch_verify_code_counter"));
        // The counter becomes visible only once the fetch has gone through. Its first shown text
        // is the 59-second retry label.
        waitFor("the countdown", () -> counter.getVisibility() == View.VISIBLE);
        assertEquals("59秒后重新获取", counter.getText().toString());

        field(register, "kk_et_verify_code").setText(server.smsCodes.get(PHONE));
        field(register, "kk_gamesdk_phone_pwd_view").setText("abc12345");
        click(register, "kk_gamesdk_user_choose");
        click(register, "kk_btn_register");
        waitFor("the success toast", () -> "注册成功，请登录".equals(lastToast()));
        assertTrue(register.isFinishing());
        assertTrue(server.accounts.containsKey(PHONE));

        // Back on the phone panel with the new phone filled in and the password empty.
        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Delivers the returned intent to the existing login activity through its controller, as
        // Android would with onNewIntent, so the prefilled fields can be checked on that same
        // screen.
        loginController.newIntent(back);
        assertEquals(PHONE, field(login, "kk_et_phone_num").getText().toString());
        assertEquals("", field(login, "kk_et_pwd").getText().toString());
        phoneLogin(login, PHONE, "abc12345");
        assertLoggedIn(login, server.accounts.get(PHONE).openId);
    }
}
