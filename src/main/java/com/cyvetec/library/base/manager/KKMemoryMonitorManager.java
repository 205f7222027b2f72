/*
 * Watches memory pressure and pushes the current MemoryQuality to MemoryStateChangeListeners.
 * Three sources trigger a notification: onTrimMemory, which also stores the level; onLowMemory;
 * and a repeating KKTimer whose period depends on the stored level and on whether the app is in
 * the foreground. The manager registers itself as an AppVisibleChangeListener, and each visibility
 * change reschedules that timer. While the app is hidden, a second timer also requests garbage
 * collection every ten minutes.
 */
package com.cyvetec.library.base.manager;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.cyvetec.library.base.BaseApplication;
import com.cyvetec.library.base.listener.MemoryStateChangeListener;
import com.cyvetec.library.base.state.MemoryQuality;
import com.cyvetec.library.base.utils.KKTimer;
import com.cyvetec.library.base.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 名称：系统内存监测
 * 作用：此类主要完成线上低内存情况的监测
 */
public final class KKMemoryMonitorManager implements ActivityRecordMgr.AppVisibleChangeListener {

    /**
     * Static fields initialize in textual order, so this constructor runs while TAG and listeners
     * are still null and memoryLevel is still 0; its first scheduleMonitor therefore uses the
     * 1-second minimum interval.
     */
    public static final KKMemoryMonitorManager instance = new KKMemoryMonitorManager();
    private static final String TAG = instance.getClass().getSimpleName();

    private static final CopyOnWriteArraySet<MemoryStateChangeListener> listeners = new CopyOnWriteArraySet<MemoryStateChangeListener>();
    /**
     * Last level passed to onTrimMemory, which sets the check interval; onLowMemory leaves it
     * unchanged.
     */
    private static volatile int memoryLevel = 5;
    private static volatile boolean isForeground;
    private static KKTimer monitorTimer;
    private static KKTimer backgroundTimer;

    private KKMemoryMonitorManager() {
        ActivityRecordMgr.getInstance().addAppVisibleListener(this);
        Application application = BaseApplication.getInstance();
        ComponentCallbacks2 componentCallbacks2 = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                memoryLevel = level;
                scheduleMonitor();
                notifyMemoryState();
            }

            @Override
            public void onLowMemory() {
                scheduleMonitor();
                notifyMemoryState();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }
        };
        application.registerComponentCallbacks(componentCallbacks2);
        scheduleMonitor();
    }

    /**
     * Interval in seconds: the level times 2 in the foreground or 4 in the background, divided by
     * 10 with integer division, and at least 1. For example, level 5 in the foreground gives 1 s,
     * and level 80 in the background gives 32 s, so a higher level means slower polling.
     */
    private long getCheckInterval() {
        int coefficient = isForeground ? 2 : 4; //当在后端的时候，高频率检测是没必要的
        return Math.max(1, memoryLevel * coefficient / 10);
    }

    /**
     * Keeps one timer: later calls only reset its timing from the current interval and restart it,
     * so every trim, low-memory or visibility event works out the period again.
     */
    public void scheduleMonitor() {
        if (monitorTimer != null) {
            monitorTimer.setTiming(0, 1000 * getCheckInterval());
            monitorTimer.restart();
        } else {
            KKTimer timer = new KKTimer();
            timer.useBackgroundScheduler();
            timer.setTiming(0, 1000 * getCheckInterval());
            timer.setEmitter(new KKTimer.OnTimeEmitter() {

                @Override
                public void onTime() {
                    notifyMemoryState();
                }
            });
            timer.start();
            monitorTimer = timer;
        }
    }

    /**
     * Reads MemoryQuality fresh each time but passes the stored trim level, which may come from an
     * earlier callback.
     */
    private void notifyMemoryState() {
        MemoryQuality quality = MemoryQuality.COMPANION.getCurrent();
        LogUtils.debugWithTag(TAG, quality.toString());
        for (MemoryStateChangeListener listener : listeners) {
            listener.onMemoryStateChanged(quality, memoryLevel);
        }
    }

    /**
     * onAppInvisible starts this timer and onAppVisible stops it, so it runs only while the app is
     * hidden; a restart reuses the same timer.
     */
    private void startBackgroundTimer() {
        if (backgroundTimer != null) {
            backgroundTimer.restart();
        } else {
            KKTimer timer = new KKTimer();
            timer.useBackgroundScheduler();
            // 600 seconds, so the timer period is 600000 ms.
            long second = 10 * 60;
            timer.setTiming(0, 1000 * second);
            timer.setEmitter(new KKTimer.OnTimeEmitter() {

                @Override
                public void onTime() {
                    Runtime.getRuntime().gc();
                }
            });
            backgroundTimer = timer;
            backgroundTimer.start();
        }
    }

    private void stopBackgroundTimer() {
        if (backgroundTimer != null) {
            backgroundTimer.stop();
        }
    }

    /**
     * Stops the background gc timer first, then reschedules with the shorter foreground interval.
     */
    @Override
    public void onAppVisible() {
        isForeground = true;
        stopBackgroundTimer();
        scheduleMonitor();
    }

    @Override
    public void onAppInvisible() {
        isForeground = false;
        startBackgroundTimer();
        scheduleMonitor();
    }

}
