/*
 * Runs a callback once after an initial delay and then at a fixed interval, using RxJava timers.
 * Callers set the timing and emitter, then call start; start, stop and restart hold the object's
 * lock, and the tick callbacks take the same lock before they arm the next phase. A non-negative
 * delay runs a one-shot phase whose tick swaps timerSubscription for the periodic one, while a
 * negative delay starts the periodic phase directly. The state moves from INIT to STARTED on
 * start, and to STOPPED on stop or on a non-positive interval.
 */
package com.cyvetec.library.base.utils;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;

import com.cyvetec.library.base.ui.UIContext;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class KKTimer implements LifecycleObserver {

    /**
     * MAIN and EXECUTOR hand a KKTimerTick to KKTimerMainThread or KKTimerExecutors; BACKGROUND
     * calls the emitter directly on the thread that delivers the Rx tick.
     */
    enum KKTimerScheduler {
        MAIN,
        BACKGROUND,
        EXECUTOR
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface KKTimerState {
        int KKTIMER_INIT = 0;
        int KKTIMER_STARTED = 1;
        int KKTIMER_STOPPED = 3;
    }

    public interface OnTimeEmitter {
        void onTime();
    }

    /**
     * Holds the subscription of whichever phase is active; disposing it cancels pending ticks.
     */
    private Disposable timerSubscription;
    /**
     * DetachFromUiContextRunnable reads this through getUiContextRef to remove the timer from that
     * context's lifecycle.
     */
    private WeakReference<UIContext<Activity>> uiContextRef;
    @KKTimerState
    private int state = KKTimerState.KKTIMER_INIT;
    private long initialDelay;
    private long interval;
    private long startTime;
    private KKTimerScheduler scheduler = KKTimerScheduler.BACKGROUND;
    private OnTimeEmitter emitter;

    /**
     * KKTimerTick reads the emitter through this when the tick runs, so a setEmitter made after
     * scheduling still takes effect.
     */
    public static final OnTimeEmitter getEmitter(KKTimer timer) {
        return timer.emitter;
    }

    public static final WeakReference<UIContext<Activity>> getUiContextRef(KKTimer timer) {
        return timer.uiContextRef;
    }

    public final KKTimer useBackgroundScheduler() {
        scheduler = KKTimerScheduler.BACKGROUND;
        return this;
    }

    /**
     * Schedules one tick after delay ms. The tick stops the timer on a non-positive interval and
     * may re-arm; otherwise it emits once and then moves to the periodic phase. Example: with
     * initialDelay 1000, a tick seen at 990 ms elapsed re-arms for 10 ms.
     */
    private void startDelayed(long delay) {
        timerSubscription = Observable.timer(delay,
                TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (handleZeroInterval()) {
                    return;
                }
                // If less than initialDelay has passed since start(), this tick does not emit; the
                // one-shot phase is scheduled again for the time that is left.
                if ((System.currentTimeMillis() - startTime) < initialDelay) {
                    LogUtils.debugWithTag("KKTimer", "Not to trigger, initialDelay is " + initialDelay
                            + " but elapsed time is " + (System.currentTimeMillis() - startTime));
                    // Re-arming holds the lock and checks isStarted, so a stop() in between does
                    // not revive the timer.
                    synchronized (KKTimer.this) {
                        if (isStarted()) {
                            startDelayed(initialDelay - (System.currentTimeMillis() - startTime));
                        }
                    }
                    return;
                }
                switch (scheduler) {
                    case EXECUTOR:
                        KKTimerExecutors.execute(new KKTimerTick(KKTimer.this));
                        break;
                    case MAIN:
                        KKTimerMainThread.post(new KKTimerTick(KKTimer.this));
                        break;
                    case BACKGROUND:
                    default:
                        if (emitter != null) {
                            emitter.onTime();
                        }
                }
                // Replaces timerSubscription with the periodic one. The one-shot timer has already
                // completed by this point. Under the timer's lock, so a stop() during the emit is
                // seen here and no periodic phase starts after it.
                synchronized (KKTimer.this) {
                    if (isStarted()) {
                        startPeriodic();
                    }
                }
            }
        });
    }


    /**
     * Emits every interval ms until disposed, with the first emission one interval after this
     * call; with a negative initialDelay, start comes here directly, so (-1, 1000) first emits
     * after one second.
     */
    private void startPeriodic() {
        if (handleZeroInterval()) {
            return;
        }
        // Resetting startTime makes the logged ts measure from the start of the periodic phase.
        startTime = System.currentTimeMillis();
        timerSubscription = Observable.interval(interval,
                TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                LogUtils.debugWithTag("KKTimer", "ts is " +
                        (System.currentTimeMillis() - startTime));
                switch (scheduler) {
                    case EXECUTOR:
                        KKTimerExecutors.execute(new KKTimerTick(KKTimer.this));
                        break;
                    case MAIN:
                        KKTimerMainThread.post(new KKTimerTick(KKTimer.this));
                        break;
                    case BACKGROUND:
                    default:
                        if (emitter != null)
                            emitter.onTime();
                }
            }
        });
    }

    /**
     * @return true when interval is equal or less than 0ms
     */
    private boolean handleZeroInterval() {
        // The delayed phase's tick also reaches this, so initialDelay 500 with interval 0 stops
        // the timer at 500 ms without emitting.
        if (interval <= 0) {
            disposeSubscription();
            state = KKTimerState.KKTIMER_STOPPED;
            return true;
        }
        return false;
    }

    /**
     * Nulling the field after dispose makes a second call do nothing.
     */
    private void disposeSubscription() {
        if (timerSubscription != null)
            timerSubscription.dispose();
        timerSubscription = null;
    }

    /**
     * Only a negative delay paired with a non-positive interval is rejected; it is reported and
     * the previous values are kept. Other pairs are stored as given and take effect at the next
     * start.
     */
    public final KKTimer setTiming(long initialDelayDef, long intervalDef) {
        // 初始延迟为负且间隔不大于0时视为无效
        if (initialDelayDef < 0 && intervalDef <= 0) {
            ErrorReporter.getInstance().report(new IllegalArgumentException("initial time error.."));
        } else {
            this.initialDelay = initialDelayDef;
            this.interval = intervalDef;
        }
        return this;
    }

    public final boolean isStarted() {
        return state == KKTimerState.KKTIMER_STARTED;
    }

    public final synchronized boolean isState(@KKTimerState int stateDef) {
        return stateDef == state;
    }

    public final KKTimer setEmitter(OnTimeEmitter onEmit) {
        this.emitter = onEmit;
        return this;
    }

    /**
     * Runs stop and start under a single hold of the lock, so no other synchronized call sees the
     * stopped state in between; a timer still in INIT is simply started.
     */
    public final synchronized void restart() {
        LogUtils.debugWithTag("KKTimer", "restart timer...");
        stop();
        start();
    }

    /**
     * A start while already started is reported and ignored; a stopped timer can start again with
     * its current settings.
     */
    public final synchronized KKTimer start() {
        if (isStarted()) {
            ErrorReporter.getInstance().report(new IllegalStateException("can't start Timer when timer is started.."));
            return this;
        }
        startTime = System.currentTimeMillis();
        LogUtils.debugWithTag("KKTimer", "startAtTime is " + startTime);
        // Set before the phases start, so a stop from a non-positive interval is not overwritten.
        state = KKTimerState.KKTIMER_STARTED;
        if (initialDelay >= 0) {
            startDelayed(initialDelay);
        } else {
            startPeriodic();
        }
        return this;
    }

    /**
     * Returns quietly for INIT or STOPPED; otherwise the state is set before disposal, so a tick
     * that checks isStarted under the lock will not start a new phase.
     */
    public final synchronized void stop() {
        if (isState(KKTimerState.KKTIMER_INIT) || isState(KKTimerState.KKTIMER_STOPPED)) {
            return;
        }
        LogUtils.debugWithTag("KKTimer", "stop time....");
        state = KKTimerState.KKTIMER_STOPPED;
        disposeSubscription();
    }
}
