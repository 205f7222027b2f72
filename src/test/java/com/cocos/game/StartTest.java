/*
 * Checks the default start. Robolectric creates GameApplication from the manifest, and the SDK's
 * account manager is ready. The cloud config syncs from the game server, with the app id in the
 * request, and the response is cached on disk. 10 and false are the values the server's config
 * yields, and the cache check reads the file's raw JSON.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTest {
    @Test
    public void gameApplicationStartsTheSdkAndSyncsTheCloudConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertNotNull(KKAgent.getAccountManager());
        waitFor("the synced config", () -> ConfigManager.instance.getActiveConfig() != null);
        CloudConfigModel config = ConfigManager.instance.getActiveConfig();
        assertEquals(10, config.getAntiAddictionTickSeconds());
        assertFalse(config.isRealNameVerifyEnabled());
        // Reads the app_id query parameter from the request the server recorded for the configs
        // path.
        assertEquals("YOUR_APP_ID", server.lastRequests.get("/v1/game/oauth/configs").getRequestUrl().queryParameter("app_id"));

        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "KKGameSdk/kk_game_center/configResponse");
        // The file is awaited on its own rather than assumed present once the config is active.
        waitFor("the cache file", cache::isFile);
        assertTrue(IOUtils.readFileText(cache.getPath()).contains("\"antiAddictionTickSeconds\":10"));
    }
}
