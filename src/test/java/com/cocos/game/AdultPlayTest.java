/*
 * Checks play-time counting for an adult account. Counters saved before today's local midnight
 * reset the daily value but keep the running total. No dialog is showing after seven seconds of
 * play, and the total stops growing once the game activity is paused and stopped.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.gamesdk.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AdultPlayTest extends PlayTest {
    @Test
    public void adultPlaysOnTodayStartsAgainAndBackgroundStops() {
        // Yesterday's play: the total keeps it, today's count starts again.
        GameServer.Account adult = player(20, 5);
        // One millisecond before local midnight, so the last check falls on yesterday.
        long yesterday = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        PrefUtils.INSTANCE.saveLongSync("lastCheckTime_" + adult.openId, yesterday);
        PrefUtils.INSTANCE.saveLongSync("totalPlaySecondsToday_" + adult.openId, 3_600_000L);
        PrefUtils.INSTANCE.saveLongSync("totalPlayTimeSeconds_" + adult.openId, 7_200_000L);
        play(true, 600, adult);

        sleep(7000);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        long today = stored("totalPlaySecondsToday", adult);
        // After a 7000 ms sleep, today's value must have restarted near 0 rather than continuing
        // from the saved 3,600,000.
        assertTrue("today " + today, today >= 4000 && today < 60_000);
        // The total keeps its saved 7,200,000 and gains at least 4000.
        assertTrue(stored("totalPlayTimeSeconds", adult) >= 7_204_000L);

        // The game goes to the background: counting stops.
        gameController.pause().stop();
        long total = stored("totalPlayTimeSeconds", adult);
        sleep(6000);
        // Six more seconds in the background leave the total unchanged.
        assertEquals(total, stored("totalPlayTimeSeconds", adult));
    }
}
