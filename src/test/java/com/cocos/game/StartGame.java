package com.cocos.game;

import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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
        waitFor("the cache file", cache::isFile);
        System.out.println("active cloud config: " + GsonUtil.toJson(ConfigManager.instance.getActiveConfig()));
        System.out.println("cached at: " + cache);
    }
}
