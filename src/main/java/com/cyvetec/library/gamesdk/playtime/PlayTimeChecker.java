/*
 * Measures how long the app is played in the foreground by a logged-in user and keeps per-account
 * totals in preferences. register hooks app visibility changes and activity resumes, which start
 * and stop a repeating tick. Each tick adds the milliseconds since the previous tick to the stored
 * total, to today's total and to the in-memory continuous time, then runs every registered
 * callback. A tick keeps rescheduling only while checking is set and its generation is the latest,
 * and a start is refused while any forbid bit is set, nobody is logged in or no activity is
 * visible.
 */
package com.cyvetec.library.gamesdk.playtime;

import android.app.Activity;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.abs.AbsActivityLifeCycleCallback;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.utils.DateUtil;
import com.cyvetec.library.gamesdk.utils.KKLogger;
import com.cyvetec.library.gamesdk.utils.PrefUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 主要目的：计算游戏在前台的时长
 * 内部分别对Activity和App的切换，计算了一系列的状态
 * 并最终维护了App的总在前台时长和一段连续的在前台时长
 */
public final class PlayTimeChecker {

    public static final PlayTimeChecker instance;

    /**
     * App是否在前台
     */
    private static boolean foreground = true;

    /**
     * 前后台状态监听器
     */
    private static final ActivityRecordMgr.AppVisibleChangeListener appVisibilityChangedListener;

    /**
     * Activity声明周期监听器
     */
    private static final AbsActivityLifeCycleCallback activityLifeCycleCallback;

    /**
     * 是否正在统计游戏时长
     */
    private static boolean checking;

    /**
     * Raised by each start, so a tick left pending by an earlier start ends instead of running
     * beside the new loop.
     */
    private static int checkGeneration;

    /**
     * 当前这一次检测的开始时间
     */
    private static long checkStartTime;

    /**
     * 最近一段连续的在前台时长，单位：毫秒
     * 当返回前台时从0开始重新计时
     */
    private static long continuousPlayTime;

    /**
     * Delay between ticks in milliseconds, so during steady play each tick adds about 5000 ms.
     */
    private static final int TICK_INTERVAL = 5000;

    /**
     * 游戏时长回调
     */
    private static final CopyOnWriteArraySet<Function0<Unit>> callbacks;

    /**
     * 禁止时长统计的标记。每个位置代表自定义的一个禁止原因
     */
    private static int forbidMask;

    static {
        instance = new PlayTimeChecker();
        callbacks = new CopyOnWriteArraySet<>();

        // The foreground flag is set before starting or stopping, because PlayTimeCheckCallback
        // reads it on every tick.
        appVisibilityChangedListener = new ActivityRecordMgr.AppVisibleChangeListener() {
            @Override
            public void onAppVisible() {
                instance.setForeground(true);
                instance.startCheck("onInForeground");
            }

            @Override
            public void onAppInvisible() {
                instance.setForeground(false);
                instance.stopCheck("onInBackground");
            }
        };

        activityLifeCycleCallback = new AbsActivityLifeCycleCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // Each resume retries a start, which does nothing while a tick loop is already
                // running.
                instance.startCheck("activityResumed: " + activity.getClass());
            }
        };
    }

    private PlayTimeChecker() {
    }

    /**
     * 获取连续时长，单位：秒
     *
     * @return 连续时长
     */
    public long getContinuousPlayTimeSeconds() {
        // Converts milliseconds to seconds and drops the remainder, for example 12999 ms becomes
        // 12.
        return continuousPlayTime / 1000;
    }

    /**
     * 注册回调，实现App前后台监控
     */
    public void register() {
        // Both hooks must be registered before visibility changes and resumes can start or stop
        // checking on their own.
        ActivityRecordMgr.getInstance().addAppVisibleListener(appVisibilityChangedListener);
        Global.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleCallback);
    }

    /**
     * App是否在前台
     *
     * @return true：前台，false：后台
     */
    public boolean isForeground() {
        return foreground;
    }

    /**
     * 注册游戏时长回调
     *
     * @param callback 游戏时长回调
     */
    public void addCallback(Function0<Unit> callback) {
        callbacks.add(callback);
    }

    /**
     * 重置检测时间
     */
    public void resetCheckStart() {
        // Restarts the measuring window so the next tick doesn't count the time before this call.
        checkStartTime = System.currentTimeMillis();
        continuousPlayTime = 0;
    }

    /**
     * 改变App的前后台状态
     *
     * @param foreground App的前后台状态，true：前台，false：后台
     */
    public void setForeground(boolean foreground) {
        PlayTimeChecker.foreground = foreground;
    }

    /**
     * 获取作用于当前用户的总游戏时长，单位：秒
     *
     * @return 总游戏时长
     */
    public long getTotalPlayTimeSeconds() {
        // The value under this key is in milliseconds; for example, 7250000 becomes 7250 seconds.
        return loadTimeForAccount("totalPlayTimeSeconds") / 1000;
    }

    /**
     * 开始 统计游戏时长
     *
     * @param reason 触发开始的原因，仅用于日志
     */
    public void startCheck(final String reason) {
        // The checking flag keeps repeated triggers, such as every activity resume, from starting
        // a second loop.
        if (!checking && canCheck()) {
            KKLogger.INSTANCE.info("PlayTimeChecker", "start play time check, reason: " + reason);
            checkStartTime = System.currentTimeMillis();
            continuousPlayTime = 0;
            checking = true;
            // Captured by this loop's runnable; a later start raises the counter and ends this
            // loop at its next tick.
            final int generation = ++checkGeneration;
            // The first tick runs at once and adds only the time since checkStartTime was just
            // set, which is close to zero.
            ThreadPoolUtils.scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    // stopCheck only clears the flag. The pending tick sees it here, or a newer
                    // start's generation, and ends without rescheduling.
                    if (!checking || generation != checkGeneration) {
                        return;
                    }

                    long lastCheckTime = loadTimeForAccount("lastCheckTime");
                    // A last check time in the future is clamped to now, so the same-day test
                    // below treats the stored day total as today's.
                    if (lastCheckTime >= System.currentTimeMillis()) {
                        // 上次检测的时间在未来，不合法
                        lastCheckTime = System.currentTimeMillis();
                    }
                    // Holds milliseconds: the time since the previous tick, plus the stored day
                    // total only when the last check fell on the same day, so the first tick after
                    // midnight starts the day over.
                    long totalPlaySecondsToday = System.currentTimeMillis() - checkStartTime;

                    if (DateUtil.isSameDay(System.currentTimeMillis(), lastCheckTime)) {
                        totalPlaySecondsToday += loadTimeForAccount("totalPlaySecondsToday");
                    }
                    // For example, a stored 60000 ms and a tick 5000 ms after checkStartTime save
                    // 65000 ms.
                    long totalPlaySeconds = loadTimeForAccount("totalPlayTimeSeconds")
                            + (System.currentTimeMillis() - checkStartTime);
                    continuousPlayTime += System.currentTimeMillis() - checkStartTime;

                    saveTimeForAccount("totalPlaySecondsToday", totalPlaySecondsToday);
                    saveTimeForAccount("totalPlayTimeSeconds", totalPlaySeconds);
                    // Stored after the day total so the next tick's same-day test compares against
                    // this tick's date.
                    saveTimeForAccount("lastCheckTime", System.currentTimeMillis());

                    // Callbacks run after the totals are saved, so PlayTimeCheckCallback reads the
                    // updated total; the copy-on-write set also allows callbacks to be added or
                    // removed while it is iterated.
                    for (Function0<Unit> callback : callbacks) {
                        callback.invoke();
                    }

                    KKLogger.INSTANCE.info("PlayTimeChecker", "总时长: " + (totalPlaySeconds / 1000) + "s, 当日累计: " +
                            (totalPlaySecondsToday / 1000) + "秒, 连续时长: "
                            + (continuousPlayTime / 1000) + "秒");

                    // Resetting the window here makes the next tick add only the time since this
                    // tick.
                    checkStartTime = System.currentTimeMillis();

                    // Reschedules the same runnable, so the generation it captured carries over to
                    // the next tick.
                    ThreadPoolUtils.scheduleDelayed(this, TICK_INTERVAL);
                }
            }, 0);
        }
    }

    /**
     * 存储游戏时长到本地
     *
     * @param tag          key
     * @param milliSeconds 要存储的游戏时长，单位：毫秒
     */
    private void saveTimeForAccount(String tag, long milliSeconds) {
        AccountInfo accountInfo = KKAccountManager.INSTANCE.getAccountInfo();
        String openId = accountInfo == null ? null : accountInfo.getOpenId();
        // Keys are suffixed with the account's open ID so each account keeps its own totals; with
        // no account, string concatenation puts null in the key.
        PrefUtils.INSTANCE.saveLongSync(tag + "_" + openId, milliSeconds);
    }

    /**
     * 移除回调
     *
     * @param callback 游戏时长回调
     */
    public void removeCallback(Function0<Unit> callback) {
        callbacks.remove(callback);
    }

    /**
     * 是否可以统计游戏时长
     *
     * @return 是否可以统计游戏时长
     */
    private boolean canCheck() {
        if (forbidMask != 0) {
            return false;
        }

        if (!KKAccountManager.INSTANCE.isLoggedIn()) {
            return false;
        }

        // Checked last, after the cheaper mask and login tests.
        return ActivityRecordMgr.getInstance().hasVisibleActivity();
    }

    /**
     * 读取本地存储的游戏时长
     *
     * @param tag key
     * @return 存储的值，单位：毫秒
     */
    private long loadTimeForAccount(String tag) {
        AccountInfo accountInfo = KKAccountManager.INSTANCE.getAccountInfo();
        String openId = accountInfo == null ? null : accountInfo.getOpenId();
        // Returns 0 when nothing is stored yet, so a new account starts from zero.
        return PrefUtils.INSTANCE.getLong(tag + "_" + openId, 0);
    }

    /**
     * 停止 统计游戏时长
     *
     * @param reason 触发停止的原因，仅用于日志
     */
    private void stopCheck(String reason) {
        if (checking) {
            KKLogger.INSTANCE.info("PlayTimeChecker", "stop check, reason: " + reason);
            checking = false;
            // The pending tick then exits without saving, so the time since its previous tick is
            // not added.
            continuousPlayTime = 0;
        }
    }

    /**
     * 添加禁止游戏时长计算的标记
     * @param mask 禁止标记
     */
    public void addForbidMask(int mask) {
        // Bits accumulate, and any nonzero mask makes canCheck refuse a start.
        forbidMask |= mask;
        // Stops only a running loop; canCheck fails here whenever the mask is now nonzero.
        if (checking && !canCheck()) {
            stopCheck("addPlayTimeCheckForbidMask: " + mask);
        }
    }

    /**
     * 清除禁止游戏时长计算的标记
     * @param mask 标记
     */
    public void clearForbidMask(int mask) {
        forbidMask &= ~mask;
        // A start is attempted on every clear, but it still does nothing while other bits remain:
        // after adding 0b01 and 0b10, clearing 0b01 leaves 0b10 set.
        startCheck("clearPlayTimeCheckForbidMask: " + mask);
    }
}
