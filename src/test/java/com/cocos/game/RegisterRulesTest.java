/*
 * Drives RegisterActivity's form through each validation rule, the verification-code fetch and its
 * countdown, and the agreement link. Each outcome is checked by the toast it leaves or by what the
 * game server recorded. One activity is reused throughout, so the form keeps its state between
 * steps. submit fills all three fields every time, so a value left from an earlier step cannot
 * change which rule fires. The agreement box is ticked only after the rule checks, so every
 * earlier submit stops at or before the agreement check.
 */
package com.cocos.game;

import static com.cocos.game.RegisterTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.ui.RegisterActivity;
import com.cyvetec.library.gamesdk.account.ui.VerifyCodeView;
import com.cyvetec.library.gamesdk.ui.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest extends LoginTest {
    private RegisterActivity register;

    /**
     * Overwrites phone, code and password, presses register, then runs the main looper until the
     * expected toast is the latest one. A submit whose toast never appears fails at waitFor's
     * timeout.
     */
    private void submit(String phone, String code, String password, String toast) {
        field(register, "kk_gamesdk_phone_num_veiw").setText(phone);
        field(register, "kk_et_verify_code").setText(code);
        field(register, "kk_gamesdk_phone_pwd_view").setText(password);
        click(register, "kk_btn_register");
        waitFor(toast, () -> toast.equals(lastToast()));
    }

    @Test
    public void fieldChecksCodeErrorsAndCountdown() {
        register = RegisterTest.openRegister(openLogin());
        String phone = "13900000002";

        // Fetching a code needs a phone; a registered phone is refused and mapped.
        List<Integer> fetched = new CopyOnWriteArrayList<>();
        VerifyCodeView verifyCode = register.findViewById(ResourcesUtils.getId("kk_verify_code"));
        // The callback records the result code of each fetch attempt so it can be compared after
        // waitFor. Returning Unit satisfies the Kotlin function type it stands for.
        verifyCode.setFetchCodeCallback(code -> {
            fetched.add(code);
            return kotlin.Unit.INSTANCE;
        });
        click(register, "kk_tv_fetch_verify_code");
        // The phone field is still empty here, so the fetch is refused on the device with the
        // 11-digit phone toast and the callback stays empty.
        waitFor("the phone toast", () -> "请输入正确的11位手机号".equals(lastToast()));
        server.addAccount("13900000009", "abc12345", 20);
        field(register, "kk_gamesdk_phone_num_veiw").setText("13900000009");
        click(register, "kk_tv_fetch_verify_code");
        // With the account registered first, the server refuses the fetch. The callback reports
        // -30 and the toast shows the already-registered message.
        waitFor("the mapped error", () -> fetched.equals(List.of(-30)));
        assertEquals("该手机号已注册", lastToast());

        // The checks, in the code's order.
        submit("1390000", "123456", "abc12345", "请输入正确的11位手机号");
        submit(phone, "", "abc12345", "请输入验证码");
        submit(phone, "123456", "abc1234", "密码不能少于8位");
        submit(phone, "123456", "abdc3a1a8925b5c1d0768ecfcd89c15", "密码不能多于30位");
        submit(phone, "123456", "abcdefgh", "密码需为8到30位字母和数字的组合");
        submit(phone, "123456", "12345678", "密码需为8到30位字母和数字的组合");
        submit(phone, "123456", "abc1234!", "密码需为8到30位字母和数字的组合");
        submit(phone, "123456", "abc12345", "请先阅读并同意用户协议");

        // A wrong code: the server's error and no account.
        field(register, "kk_gamesdk_phone_num_veiw").setText(phone);
        click(register, "kk_tv_fetch_verify_code");
        // Waiting until the server has recorded an SMS code for this phone is what lets the next
        // lines pick a code that is sure to be wrong.
        waitFor("the text message", () -> server.smsCodes.containsKey(phone));
        View ticked = register.findViewById(ResourcesUtils.getId("kk_gamesdk_user_choose"));
        click(register, "kk_gamesdk_user_choose");
        assertTrue(ticked.isSelected());
        // Picks a six-digit code that differs from the one the server sent: if it sent 111111 the
        // test uses 222222, otherwise 111111.
        String wrong = server.smsCodes.get(phone).equals("111111") ? "222222" : "111111";
        submit(phone, wrong, "abc12345", "验证码错误");
        // The rejected code must leave no account on the server and keep the form open for another
        // try.
        assertFalse(server.accounts.containsKey(phone));
        assertFalse(register.isFinishing());

        // The fetch button comes back after the 60 s countdown.
        View fetch = register.findViewById(ResourcesUtils.getId("kk_tv_fetch_verify_code"));
        // The fetch button has stayed hidden since the successful fetch above. Advancing the main
        // looper's clock by 60 seconds lets the countdown run out and show it again.
        assertEquals(View.GONE, fetch.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, fetch.getVisibility());

        // The agreement link opens the in-app web page.
        click(register, "kk_btn_user_agreement");
        // Only the started intent's target class is checked; the web page activity is not built
        // here.
        assertEquals(WebviewActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}
