/*
 * Checks that the SDK applies a config already cached on disk before the network sync answers, and
 * that the synced config then replaces both the active config and the cache. The cache file is
 * written first and the server's configs route is held by a latch, so the value 30 can only come
 * from disk. Releasing the latch lets the server's value 10 arrive and overwrite the file.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** A start that finds the config cached by an earlier one: GameApplication's call, made by hand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondStartTest extends SdkTest {
    @Test
    public void readsTheCachedConfigBeforeTheSyncAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), "KKGameSdk/kk_game_center/configResponse");
        cache.getParentFile().mkdirs();
        IOUtils.writeStringToFile(cache.getPath(), "{\"commonSdkConfig\":{\"antiAddictionTickSeconds\":30}}");
        CountDownLatch gate = new CountDownLatch(1);
        // The gate must be registered before init starts the sync; otherwise the server could
        // answer before the cached value is observed.
        server.gates.put("/v1/game/oauth/configs", gate);

        // init is called directly because this test's application is a plain Application, not
        // GameApplication.
        KKAgent.init(app, "YOUR_APP_ID", false);
        KKAgent.getAccountManager();
        waitFor("the cached config", () -> ConfigManager.instance.getActiveConfig() != null);
        assertEquals(30, ConfigManager.instance.getActiveConfig().getAntiAddictionTickSeconds());

        gate.countDown();
        waitFor("the synced config", () -> ConfigManager.instance.getActiveConfig().getAntiAddictionTickSeconds() == 10);
        assertTrue(IOUtils.readFileText(cache.getPath()).contains("\"antiAddictionTickSeconds\":10"));
    }
}
