/*
 * Holds the interval for play-time reports and, per account, the total play seconds at the last
 * report, and sends the report request. init has to run first: it reads the configured interval,
 * follows config changes and registers PlayTimeCheckCallback with PlayTimeChecker. On each tick
 * that callback then uses loadLastReportTime, getReportInterval, reportPlayTime and
 * saveLastReportTime.
 */
package com.cyvetec.library.gamesdk.playtime;

import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigChangedListener;
import com.cyvetec.library.gamesdk.config.ConfigManager;
import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;
import com.cyvetec.library.gamesdk.network.model.EmptyResponse;
import com.cyvetec.library.gamesdk.utils.PrefUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 主要功能点:
 * 1 监听配置更新，更新上报时间间隔
 * 2 按时间间隔上报在线时长
 */
public final class PlayTimeReporter {

    private static final String TAG = "PlayTimeReporter";

    /**
     * 上报时间间隔，默认10秒
     */
    private static int reportInterval = 10;

    public static final PlayTimeReporter instance = new PlayTimeReporter();

    /**
     * 监听配置更新
     */
    private static final ConfigChangedListener configChangeListener = new ConfigChangedListener() {
        @Override
        public void onConfigChanged() {
            CloudConfigModel model = ConfigManager.instance.getActiveConfig();
            // Keeps the current interval when there is no active config, whereas init falls back
            // to 10 in that case.
            reportInterval = model != null ? model.getAntiAddictionTickSeconds() : reportInterval;
        }
    };

    /**
     * 游戏时长回调
     */
    private static final Function0<Unit> playTimeCheckCallback = PlayTimeCheckCallback.INSTANCE;

    private PlayTimeReporter() {
    }

    /**
     * 上报游戏时长
     */
    void reportPlayTime() {
        // The result is not used because both callbacks are empty, so the caller's saved report
        // total moves forward whether or not the request succeeds.
        NetworkAgent.instance.checkAppStatus(KKGlobal.INSTANCE.getAppKey(), new NetCallback<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
            }

            @Override
            public void onFailure(NetException e) {
            }
        });
    }

    /**
     * 获取上次上报游戏时长
     *
     * @return 上次上报游戏时长
     */
    long loadLastReportTime() {
        AccountInfo accountInfo = KKAccountManager.INSTANCE.getAccountInfo();
        String openId = accountInfo == null ? null : accountInfo.getOpenId();
        // A missing account maps to an empty suffix, so every logged-out read and write shares a
        // single key.
        if (openId == null) {
            openId = "";
        }
        // Holds seconds, since callers pass totals from getTotalPlayTimeSeconds; the default is 0
        // when nothing has been stored.
        return PrefUtils.INSTANCE.getLong("last_report_play_time__" + openId, 0);
    }

    /**
     * 保存上次上报游戏时长
     */
    void saveLastReportTime(long time) {
        AccountInfo accountInfo = KKAccountManager.INSTANCE.getAccountInfo();
        String openId = accountInfo == null ? null : accountInfo.getOpenId();
        if (openId == null) {
            openId = "";
        }
        PrefUtils.INSTANCE.saveLong("last_report_play_time__" + openId, time);
    }

    /**
     * 获取上报时间间隔
     *
     * @return 上报时间间隔，单位：秒
     */
    int getReportInterval() {
        // Seconds, compared against the difference of two second totals in PlayTimeCheckCallback.
        return reportInterval;
    }

    /**
     * 获取日志标签
     *
     * @return 日志标签
     */
    public String getTag() {
        return TAG;
    }

    /**
     * 读取配置并监听配置更新，添加游戏时长回调
     */
    public void init() {
        CloudConfigModel model = ConfigManager.instance.getActiveConfig();
        // Reads the interval at once so the first ticks use the configured value before any change
        // event arrives.
        reportInterval = model != null ? model.getAntiAddictionTickSeconds() : 10;
        ConfigManager.instance.addListener(configChangeListener);
        // Ties reports to the tick loop; because callbacks are held in a set, adding this same
        // singleton again still leaves one entry.
        PlayTimeChecker.instance.addCallback(playTimeCheckCallback);
    }
}
