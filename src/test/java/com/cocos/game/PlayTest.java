/*
 * Shared base for the play-time tests. player creates a verified account with a given remaining
 * play time. play publishes the anti-addiction config, waits for it to become active, logs the
 * player in and brings the game activity back to the front. stored and sleep read per-player
 * preferences and wait out real time.
 */
package com.cocos.game;

import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.config.ConfigManager;
import com.cyvetec.library.gamesdk.utils.PrefUtils;

import standin.GameServer;

/** What the play-time tests share: a config, a logged-in player, and the game back on top. */
public abstract class PlayTest extends LoginTest {
    protected static GameServer.Account player(int age, long leftTime) {
        // The phone is derived from the age. For example, age 15 gives "1330000" + 1015 =
        // "13300001015". Two players of the same age share a phone number.
        GameServer.Account player = server.addAccount("1330000" + (1000 + age), "abc12345", age);
        player.realNameVerified = true;
        player.leftTime = leftTime;
        return player;
    }

    protected GameServer.Account play(boolean antiAddiction, int tickSeconds, GameServer.Account player) {
        server.config.addProperty("antiAddictionEnabled", antiAddiction);
        server.config.addProperty("antiAddictionTickSeconds", tickSeconds);
        server.config.addProperty("teenagerAntiAddictionMessage", "今日游戏时间已用完，请注意休息");
        ConfigManager.instance.sync();
        // Waits until the active config carries this tick value, so an older config cannot pass
        // the check.
        waitFor("the config", () -> ConfigManager.instance.getActiveConfig() != null
                && ConfigManager.instance.getActiveConfig().getAntiAddictionTickSeconds() == tickSeconds);
        phoneLogin(openLogin(), player.phone, player.password);
        // Waits until this player is logged in, not merely some account.
        waitFor("the login", () -> KKAccountManager.INSTANCE.isLoggedIn()
                && player.openId.equals(KKAccountManager.INSTANCE.getAccountInfo().getOpenId()));
        // The login page has closed: Android resumes the game's activity.
        loginController.pause().stop().destroy();
        gameController.pause().resume();
        return player;
    }

    protected static long stored(String key, GameServer.Account player) {
        // The key is "<key>_<openId>". It reads 0 when nothing has been stored for that player.
        return PrefUtils.INSTANCE.getLong(key + "_" + player.openId, 0);
    }

    protected static void sleep(long millis) {
        // Waits on the wall clock through waitFor rather than sleeping the thread.
        long end = System.currentTimeMillis() + millis;
        waitFor(millis + " ms", () -> System.currentTimeMillis() >= end);
    }
}
