/*
 * Plays as a 15-year-old until the time-limit dialog shows. It checks that the dialog is owned by
 * the game activity, cannot be cancelled, and shows the expected message and quit button text.
 * Stored play time must then stop growing. A second login as a 20-year-old while the dialog shows
 * must close it and restart both play-time counting and the server's ticks.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.antiaddicted.ui.TeenagerTimeLimitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TeenagerLimitTest extends PlayTest {
    @Test
    public void minorMeetsTheLimitAndPlayTimeStopsUntilTheAccountChanges() {
        GameServer.Account minor = play(true, 600, player(15, 5));
        waitFor("the time-limit dialog", () -> ShadowDialog.getLatestDialog() instanceof TeenagerTimeLimitDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(game, dialog.getOwnerActivity());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("今日游戏时间已用完，请注意休息", ((TextView) dialog.findViewById(
                ResourcesUtils.getId("kk_gamesdk_addict_content"))).getText().toString());
        assertEquals("退出游戏", ((TextView) dialog.findViewById(
                ResourcesUtils.getId("kk_gamesdk_addict_notice_right_btn"))).getText().toString());

        long total = stored("totalPlayTimeSeconds", minor);
        // Six seconds of sleep must leave the stored total exactly where it was.
        sleep(6000);
        assertEquals(total, stored("totalPlayTimeSeconds", minor));

        // Another account logs in while the dialog shows: it closes and counting goes on.
        int ticks = server.ticks.get();
        GameServer.Account adult = play(true, 1, player(20, 5));
        assertFalse(dialog.isShowing());
        waitFor("the adult's play time and tick", () -> stored("totalPlayTimeSeconds", adult) > 0 && server.ticks.get() > ticks);
    }
}
