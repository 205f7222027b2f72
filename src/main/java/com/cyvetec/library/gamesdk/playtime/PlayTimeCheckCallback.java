/*
 * Runs on each play-time tick and decides whether to send a play-time report. It compares the
 * total play seconds from PlayTimeChecker with the total recorded at the last report in
 * PlayTimeReporter. It reports only when the gap exceeds the report interval, the app is in the
 * foreground and a user is logged in, and after reporting it records the new total.
 */
package com.cyvetec.library.gamesdk.playtime;

import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.utils.KKLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 游戏时长回调函数
 */
final class PlayTimeCheckCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final PlayTimeCheckCallback INSTANCE = new PlayTimeCheckCallback();

    PlayTimeCheckCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        checkPlayTime();
        return Unit.INSTANCE;
    }

    public void checkPlayTime() {
        long totalPlaySeconds = PlayTimeChecker.instance.getTotalPlayTimeSeconds();
        long lastReportTime = PlayTimeReporter.instance.loadLastReportTime();
        // A recorded total larger than the current one can't be a past value of it, so it is
        // lowered to the current total, which restarts the gap at zero.
        if (lastReportTime > totalPlaySeconds) {
            // 上次上报的游戏时长无效，使用当前总游戏时长更新无效数据
            PlayTimeReporter.instance.saveLastReportTime(totalPlaySeconds);
            lastReportTime = totalPlaySeconds;
        }
        // The gap must be strictly greater: with an interval of 10 and a last report at 110, a
        // total of 125 gives 15 and reports, while 120 gives exactly 10 and waits.
        boolean isInterval = totalPlaySeconds - lastReportTime
                > PlayTimeReporter.instance.getReportInterval();

        KKLogger.INSTANCE.info(
                PlayTimeReporter.instance.getTag(),
                "tick isInterval" + isInterval
                        + " isForeground=" + PlayTimeChecker.instance.isForeground()
                        + "  isLogin=" + KKAccountManager.INSTANCE.isLoggedIn());

        if (isInterval) {
            if (PlayTimeChecker.instance.isForeground()) {
                if (KKAccountManager.INSTANCE.isLoggedIn()) {
                    PlayTimeReporter.instance.reportPlayTime();
                    PlayTimeReporter.instance.saveLastReportTime(totalPlaySeconds);
                }
            }
        }
    }
}
