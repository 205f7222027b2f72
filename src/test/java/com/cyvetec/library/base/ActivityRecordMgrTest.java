/*
 * Tracks app visibility through ActivityRecordMgr with a plain Application and one activity. It
 * checks the listener's visible and invisible calls, and that ToastManager shows a toast only
 * while an activity is visible. The listener appends to changes, so the order of transitions is
 * asserted as a list. The return to the front needs the ActivityManager shadow's task list to name
 * this activity as top; the test sets that before restarting.
 */
package com.cyvetec.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.manager.ToastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityRecordMgrTest {
    private final List<String> changes = new CopyOnWriteArrayList<>();
    private final ActivityRecordMgr.AppVisibleChangeListener listener = new ActivityRecordMgr.AppVisibleChangeListener() {
        @Override
        public void onAppInvisible() {
            changes.add("invisible");
        }

        @Override
        public void onAppVisible() {
            changes.add("visible");
        }
    };

    /**
     * Idles the main looper after showing, so a toast posted there has appeared or been dropped
     * before ShadowToast is read.
     */
    private static void toast(String text) {
        ToastManager.showToast(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visibilityFollowsTheActivityAndGatesToasts() {
        Application app = RuntimeEnvironment.getApplication();
        Global.setApplication(app);
        ActivityRecordMgr mgr = ActivityRecordMgr.getInstance();
        mgr.addAppVisibleListener(listener);

        toast("before any activity");
        // No activity exists yet, so the toast is dropped and Robolectric records none.
        assertNull(ShadowToast.getLatestToast());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(mgr.hasVisibleActivity());
        toast("while visible");
        assertEquals("while visible", ShadowToast.getTextOfLatestToast());

        // Stopping the only activity fires exactly one invisible change and leaves no resumed
        // activity.
        controller.pause().stop();
        assertEquals(List.of("invisible"), changes);
        assertFalse(mgr.hasResumedActivity());
        toast("in the background");
        // The background toast is dropped, so the latest toast is still the one shown while
        // visible.
        assertEquals("while visible", ShadowToast.getTextOfLatestToast());

        // Back to the front: the task's top activity is ours, so the app counts as visible again.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task id and top component come from the activity itself, so the task list the
        // manager reads points at this activity.
        task.id = controller.get().getTaskId();
        task.topActivity = controller.get().getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        controller.restart().resume();
        assertEquals(List.of("invisible", "visible"), changes);
        assertEquals(controller.get(), mgr.getTopActivity());
    }
}
