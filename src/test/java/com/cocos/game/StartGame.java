/*
 * Runs the game's start path and prints what happens instead of asserting. The application created
 * from the manifest starts the SDK, and the cloud config syncs and is cached. Then a plain
 * activity asks the SDK to log in, and the test fills the phone login form as a player would. Each
 * wait goes through waitFor, so a step that never completes fails with a timeout instead of
 * hanging.
 */
package com.cocos.game;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.LoginCallback;
import com.cyvetec.library.gamesdk.account.ui.LoginActivity;
import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.GameServer;

/**
 * The start command (README): the stand-in server, GameApplication created by Robolectric from the
 * manifest, and what the SDK got back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame extends SdkTest {
    @Test
    public void start() {
        System.out.println("stand-in game server: " + server.url());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        KKAgent.getAccountManager();
        System.out.println("KKAgent.init done");
        waitFor("the synced config", () -> ConfigManager.instance.getActiveConfig() != null);
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "KKGameSdk/kk_game_center/configResponse");
        // The cache file is awaited on its own rather than assumed present once the config is
        // active, so the printed path names a file that exists.
        waitFor("the cache file", cache::isFile);
        System.out.println("active cloud config: " + GsonUtil.toJson(ConfigManager.instance.getActiveConfig()));
        System.out.println("cached at: " + cache);

        // A plain activity stands in for the game's and asks the SDK to log in.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The account is added to the server before login, so the phone and password typed below
        // match it.
        GameServer.Account player = server.addAccount("13800138000", "kkgame2026", 20);
        AtomicReference<String> result = new AtomicReference<>();
        // Either callback stores one line describing the outcome. waitFor below polls that
        // reference, so success and failure both end the wait.
        KKAgent.getAccountManager().login(game, new LoginCallback() {
            @Override
            public void onSuccess(AccountInfo account) {
                result.set("onSuccess: open id " + account.getOpenId() + ", age " + account.getAge());
            }

            @Override
            public void onFailure(int code, String message) {
                result.set("onFailure: " + code + " " + message);
            }
        }, true);
        // login answers by starting LoginActivity; launchNext builds it from that intent so its
        // views can be filled.
        LoginActivity login = launchNext(LoginActivity.class).get();
        // Prints every visible text, or the hint of an empty field, so the run shows what the
        // screen offered.
        System.out.println("login screen shows: " + texts(login.getWindow().getDecorView()));
        ((EditText) login.findViewById(ResourcesUtils.getId("kk_et_phone_num"))).setText(player.phone);
        ((EditText) login.findViewById(ResourcesUtils.getId("kk_et_pwd"))).setText(player.password);
        System.out.println("phone login as " + player.phone);
        login.findViewById(ResourcesUtils.getId("kk_tv_phone_login")).performClick();
        waitFor("the login result", () -> result.get() != null);
        System.out.println(result.get() + "; login screen closed: " + login.isFinishing());
    }

    /** The texts and hints of the visible views, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Walks the tree depth-first. A hidden view adds nothing and its whole subtree is skipped.
        // A TextView, which includes EditText and Button, adds one entry. A ViewGroup adds its
        // children's entries in child order, and any other view adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in brackets. For example, an empty phone field
            // with hint Phone adds "[Phone]", and a field holding 138 adds "138".
            texts.add(text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
