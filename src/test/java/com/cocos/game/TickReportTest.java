/*
 * Checks that the play-time tick interval follows the cloud config. An adult's play produces a
 * first tick. The interval is then raised to 3600 seconds, and no further tick may arrive in the
 * next 11 seconds.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import com.cyvetec.library.gamesdk.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TickReportTest extends PlayTest {
    @Test
    public void tickFollowsTheConfigInterval() {
        play(false, 1, player(25, 0));
        waitFor("a tick", () -> server.ticks.get() > 0);

        server.config.addProperty("antiAddictionTickSeconds", 3600);
        ConfigManager.instance.sync();
        waitFor("the new interval", () -> ConfigManager.instance.getActiveConfig().getAntiAddictionTickSeconds() == 3600);
        // The one-second pause lets a tick already in flight land before the count is taken, so it
        // is not counted against the new interval.
        sleep(1000);
        int ticks = server.ticks.get();
        sleep(11_000);
        assertEquals(ticks, server.ticks.get());
    }
}
