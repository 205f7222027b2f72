/*
 * Tracks activities through Application lifecycle callbacks and works out whether the app is
 * visible. Each created activity gets an ActivityRecord appended to records, later callbacks
 * update the newest record for that instance, and destroy removes it. Resume and stop move
 * visibleState between visible (1) and hidden (2). A switch from hidden to visible on resume, or
 * from visible to hidden on stop, is pushed to weakly held AppVisibleChangeListeners.
 * getTopActivity, hasResumedActivity and hasVisibleActivity read records under the same instance
 * lock that the update methods use.
 */
package com.cyvetec.library.base.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.internal.ActivityStateChecker;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.ProcessUtils;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Activity状态记录管理
 */
public final class ActivityRecordMgr {

    /**
     * 0 until the first resume, then 1 (visible) or 2 (hidden); a first launch goes from 0 to 1
     * without any notification.
     */
    private int visibleState = 0;
    /**
     * Cleared on the first return from hidden to visible; it is read only by the log line in
     * recordStarted.
     */
    private boolean mIsColdStart = true;

    /**
     * Holds strong references in creation order, guarded by the synchronized methods; searches run
     * from the end, so the newest record for an instance is the one changed.
     */
    private final List<ActivityRecord> records = new ArrayList<>();
    private final List<WeakReference<Activity>> activityRefs = new CopyOnWriteArrayList<>();
    /**
     * Weak references, so this singleton does not keep a listener alive; entries whose listener
     * was collected are skipped, not removed.
     */
    private final Set<WeakReference<AppVisibleChangeListener>> visibleListeners = new CopyOnWriteArraySet<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Runs once, on the first getInstance call through InstanceHolder, and needs
     * Global.getApplication() to be ready; activities created before that have no record, so
     * updateState and removeRecord find nothing for them.
     */
    private ActivityRecordMgr() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.i("ActivityRecordMgr", ">>>>> on activity created: " + activity.getLocalClassName());
                recordCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i("ActivityRecordMgr", ">>>>> on activity started: " + activity.getLocalClassName());
                recordStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("ActivityRecordMgr", ">>>>> on activity resumed: " + activity.getLocalClassName());
                recordResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("ActivityRecordMgr", ">>>>> on activity paused: " + activity.getLocalClassName());
                recordPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i("ActivityRecordMgr", ">>>>> on activity stopped: " + activity.getLocalClassName());
                recordStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i("ActivityRecordMgr", ">>>>> on activity destroyed: " + activity.getLocalClassName());
                recordDestroyed(activity);
            }
        };
        Global.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Matches by identity, not equals, and stops at the newest match.
     */
    private synchronized void updateState(Activity activity, ActivityState activityState) {
        for (int i = records.size() - 1; i >= 0; --i) {
            ActivityRecord record = records.get(i);
            if (record.activity == activity) {
                record.state = activityState;
                break;
            }
        }
        dump(null, null);
    }

    /**
     * The JVM initializes this holder class in a thread-safe way on the first getInstance call,
     * which makes the singleton lazy.
     */
    private static class InstanceHolder {
        private static ActivityRecordMgr instance = new ActivityRecordMgr();
    }

    public static ActivityRecordMgr getInstance() {
        return InstanceHolder.instance;
    }

    public static class ActivityRecord {
        Activity activity;
        ActivityState state;

        ActivityRecord(Activity activity, ActivityState state) {
            this.activity = activity;
            this.state = state;
        }

        /**
         * Equality and hash follow the activity alone and ignore state; recordCreated rejects null
         * activities, which these methods dereference.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ActivityRecord record = (ActivityRecord) o;

            return activity.equals(record.activity);
        }

        @Override
        public int hashCode() {
            return activity.hashCode();
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ActivityRecord{");
            sb.append("activity=").append(activity);
            sb.append(", state=").append(state);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Looks at up to 10 running tasks and returns the top activity of the task whose id equals the
     * activity's task id; it returns null when the list is empty, no task matches, or any call
     * throws.
     */
    @Nullable
    public static ComponentName getTopComponent(Activity activity) {
        try {
            ActivityManager manager = Global.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
            if (tasks == null || tasks.isEmpty()) {
                return null;
            }
            int activityId = activity.getTaskId();
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.id == activityId) {
                    return task.topActivity;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * App 可见性变化回调通知
     *
     * @param visible is visible
     */
    private void notifyAppVisibleChanged(boolean visible) {
        LogUtils.debugFormat("ActivityRecordMgr", "notify app visibility change, isVisible: %b", visible);

        // Iterates a snapshot of the copy-on-write set, so a listener added during notification is
        // first called on the next change.
        for (WeakReference<AppVisibleChangeListener> weakReference : visibleListeners) {
            AppVisibleChangeListener listener = weakReference.get();
            if (listener == null) {
                continue;
            }
            if (visible) {
                listener.onAppVisible();
            } else {
                listener.onAppInvisible();
            }
        }
    }

    private synchronized void recordCreated(Activity activity) {
        if (activity == null) {
            return;
        }
        // The state check runs only while LogUtils.enabled is true.
        if (LogUtils.enabled) {
            ActivityStateChecker.INSTANCE.check(activity);
        }
        records.add(new ActivityRecord(activity, ActivityState.onCreate));
        CollectionUtils.addWeakReference(activityRefs, activity);

        dump(null, null);
    }

    private void recordStarted(Activity activity) {
        if (LogUtils.enabled) {
            Log.d("ActivityRecordMgr", "mIsColdStart=" + mIsColdStart);
        }
        updateState(activity, ActivityState.onStart);
    }

    private void recordResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        updateState(activity, ActivityState.onResume);
        final int preState = visibleState;
        // From 0 or 1 the app simply becomes visible. From 2 it becomes visible only if this
        // activity's task has a top component in the same package. For example, if getTopComponent
        // returns null or another package, the state stays 2 and no event is sent.
        if (preState != 2) {
            visibleState = 1;
        } else {
            ComponentName componentName = getTopComponent(activity);
            if (componentName != null
                    && TextUtils.equals(activity.getPackageName(), componentName.getPackageName())) {
                visibleState = 1;
            } else {
                visibleState = 2;
            }
        }
        // Only the step from hidden to visible marks a warm start and notifies listeners.
        if (preState == 2 && visibleState == 1) {
            mIsColdStart = false;
            notifyAppVisibleChanged(true);
        }
    }

    private void recordPaused(Activity activity) {
        if (activity == null) {
            return;
        }
        updateState(activity, ActivityState.onPause);
    }

    private void recordStopped(Activity activity) {
        if (activity == null) {
            return;
        }
        updateState(activity, ActivityState.onStop);

        final int preState = visibleState;
        // Computed after this activity is marked onStop, so any other record still in onResume or
        // onPause keeps the app visible. For example, A opens B; B is already resumed when A
        // stops, so the state stays 1 and nothing is sent.
        visibleState = hasVisibleActivity() ? 1 : 2;
        if (preState == 1 && visibleState == 2) {
            notifyAppVisibleChanged(false);
        }
    }

    /**
     * Destroying only drops the record; it never changes visibleState or sends a visibility event.
     */
    private void recordDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        removeRecord(activity);
    }

    /**
     * 具体的移除操作
     */
    private synchronized void removeRecord(Activity activity) {
        for (int i = records.size() - 1; i >= 0; --i) {
            ActivityRecord record = records.get(i);
            if (record.activity == activity) {
                Log.v("ActivityRecordMgr", "remove Activity stack[" + i + "]" + record.activity);
                records.remove(i);
                break;
            }
        }
    }

    /**
     * The caller must keep its own strong reference to the listener, or it may be collected and
     * silently stop receiving events.
     */
    public void addAppVisibleListener(AppVisibleChangeListener listener) {
        CollectionUtils.addWeakReference(visibleListeners, listener);
    }

    public synchronized void dump(PrintWriter writer, String[] args) {
    }

    @Nullable
    public synchronized Activity getTopActivity() {
        if (records.size() > 0) {
            for (int i = records.size() - 1; i > -1; --i) {
                ActivityRecord record = records.get(i);
                if (record != null) {
                    if (!ActivityUtils.isActivityUnavailable(record.activity)) {
                        return record.activity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断是否存在有resume的activity
     */
    public synchronized boolean hasResumedActivity() {
        for (int i = records.size() - 1; i >= 0; --i) {
            if (records.get(i).state.priority >= ActivityState.onResume.priority) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为前台进程
     */
    public boolean isForegroundProcess() {
        // Android gives more important processes smaller importance values, so anything at or
        // below IMPORTANCE_FOREGROUND counts as foreground.
        return ProcessUtils.getCurrentProcessImportance() <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * 判断现在是否还有可见的Activity
     */
    public synchronized boolean hasVisibleActivity() {
        for (int i = records.size() - 1; i >= 0; --i) {
            ActivityState state = records.get(i).state;
            if (state == ActivityState.onResume || state == ActivityState.onPause) {
                return true;
            }
        }
        return false;
    }

    /**
     * Priority falls along the lifecycle from 10 to 0; only hasResumedActivity compares it.
     */
    public enum ActivityState {
        onCreate(10),
        onStart(8),
        onResume(6),
        onPause(4),
        onStop(2),
        onDestroy(0);
        int priority;

        ActivityState(int priority) {
            this.priority = priority;
        }
    }

    /**
     * Called on the main thread from notifyAppVisibleChanged, inside recordResumed or
     * recordStopped.
     */
    public interface AppVisibleChangeListener {
        void onAppInvisible();

        void onAppVisible();
    }
}
