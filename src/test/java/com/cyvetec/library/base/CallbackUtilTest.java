/*
 * Checks two CallbackUtil wrappers. wrap moves a call made on another thread onto the main looper.
 * attachToContext ties a callback to an activity so that calls stop once the activity is
 * finishing. recorder tags each value with whether it ran on the main thread, so one list shows
 * both what arrived and on which thread.
 */
package com.cyvetec.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.cyvetec.library.base.utils.CallbackUtil;
import com.cyvetec.library.base.utils.ThreadPoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackUtilTest {
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private Consumer<String> recorder() {
        return value -> calls.add(value + " main=" + ThreadPoolUtils.isMainThread());
    }

    /**
     * attachToContext is used on this abstract class as well as on the Consumer interface, and
     * each time it returns the same type it was given.
     */
    abstract static class NetLikeCallback {
        abstract void onResult();
    }

    @Test
    public void wrapDeliversOnTheMainThread() throws Exception {
        Consumer<String> wrapped = CallbackUtil.wrap(recorder());
        Thread worker = new Thread(() -> wrapped.accept("from worker"));
        worker.start();
        worker.join();
        // After join the worker's call has been made, yet nothing is recorded until the main
        // looper runs. This shows the delivery was posted rather than run on the worker.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("from worker main=true"), calls);
    }

    @Test
    public void attachToContextDropsCallsOnceTheActivityIsGone() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Consumer<String> attached = CallbackUtil.attachToContext(recorder(), controller.get());
        NetLikeCallback netLike = CallbackUtil.attachToContext(new NetLikeCallback() {
            @Override
            void onResult() {
            }
        }, controller.get());
        attached.accept("alive");
        assertFalse(CallbackUtil.isDetached(netLike));

        // finish alone marks the activity as finishing. That is enough for later calls to be
        // dropped and for isDetached to report true, before destroy ever runs.
        controller.get().finish();
        attached.accept("finishing");
        assertTrue(CallbackUtil.isDetached(netLike));
        controller.pause().stop().destroy();
        attached.accept("destroyed");
        // Only the call made while the activity was alive reached the recorder; the finishing and
        // destroyed calls were both dropped.
        assertEquals(List.of("alive main=true"), calls);
    }
}
