/*
 * Shared base for the login tests. Before each test it builds a plain game Activity. Its helpers
 * start an SDK login from that activity, fill in and submit the phone form, and check the outcome.
 * Each login callback becomes one string in results, so a test can assert the whole sequence of
 * callbacks as a single list.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.account.LoginCallback;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the sign-in tests share: a game activity that asks the SDK to log in. */
public abstract class LoginTest extends SdkTest {
    /**
     * A CopyOnWriteArrayList, so a callback on another thread can append while the test thread's
     * waitFor reads the list without a ConcurrentModificationException.
     */
    protected final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * The AccountInfo from the latest onSuccess; it stays null until a login succeeds.
     */
    protected AccountInfo account;
    protected Activity game;
    protected ActivityController<Activity> gameController;
    protected ActivityController<LoginActivity> loginController;

    @Before
    public void startGame() {
        // The result is discarded; the call runs only for its side effects, before the game
        // activity exists.
        KKAgent.getAccountManager();
        gameController = Robolectric.buildActivity(Activity.class).setup();
        game = gameController.get();
    }

    protected LoginActivity openLogin() {
        // Success is recorded as "success <openId>" and failure as "failure <code> <message>", the
        // forms the tests compare against.
        KKAgent.getAccountManager().login(game, new LoginCallback() {
            @Override
            public void onSuccess(AccountInfo info) {
                account = info;
                results.add("success " + info.getOpenId());
            }

            @Override
            public void onFailure(int code, String err) {
                results.add("failure " + code + " " + err);
            }
        }, true);
        // Takes control of the LoginActivity that login started, so tests can drive its lifecycle
        // through loginController.
        loginController = launchNext(LoginActivity.class);
        return loginController.get();
    }

    protected static EditText field(Activity activity, String id) {
        return activity.findViewById(ResourcesUtils.getId(id));
    }

    /**
     * Only fills in and submits the form; the outcome arrives later, so callers wait on results or
     * on a toast.
     */
    protected void phoneLogin(LoginActivity login, String phone, String password) {
        field(login, "kk_et_phone_num").setText(phone);
        field(login, "kk_et_pwd").setText(password);
        login.findViewById(ResourcesUtils.getId("kk_tv_phone_login")).performClick();
    }

    /**
     * Passes only if exactly one callback arrived and it was a success for openId, the login
     * screen is finishing, and KKAccountManager holds that same account.
     */
    protected void assertLoggedIn(LoginActivity login, String openId) {
        waitFor("the login result", () -> !results.isEmpty());
        assertEquals(List.of("success " + openId), results);
        assertTrue(login.isFinishing());
        assertEquals(openId, KKAccountManager.INSTANCE.getAccountInfo().getOpenId());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
