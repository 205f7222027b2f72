/*
 * Tests Chain by recording callback results and interceptor traces in a shared list and checking
 * their order. One test mixes UI and worker interceptors to check which thread each runs on. The
 * other checks that fail and throw end the chain with a single error report. Asynchronous steps
 * are waited for by running the main looper until enough events have arrived.
 */
package com.cyvetec.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvetec.library.base.inteceptor.Chain;
import com.cyvetec.library.base.inteceptor.ChainCallback;
import com.cyvetec.library.base.inteceptor.Interceptor;
import com.cyvetec.library.base.inteceptor.UiInterceptor;
import com.cyvetec.library.base.inteceptor.WorkerInterceptor;
import com.cyvetec.library.base.utils.ThreadPoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChainTest {
    /**
     * Worker interceptors add to this list from a pool thread while the test thread reads it, so
     * it is a CopyOnWriteArrayList.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Each terminal result is recorded as one string: "success:" plus the data, or "error:" plus
     * the message.
     */
    private ChainCallback<String> recorder() {
        return new ChainCallback<String>() {
            @Override
            public void onSuccess(String data) {
                events.add("success:" + data);
            }

            @Override
            public void onError(Throwable throwable) {
                events.add("error:" + throwable.getMessage());
            }
        };
    }

    /**
     * Runs posted main-thread work for up to 500 rounds of 10 ms (about 5 s) until eventCount
     * events exist. The final idle flushes anything posted after the last check, so an extra event
     * would appear and fail the exact-list assertions.
     */
    private void runUntil(int eventCount) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < eventCount; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsInterceptorsInOrderOnTheirThreadsAndReportsOnce() throws Exception {
        new Chain<String>()
                .addInterceptor((UiInterceptor<String>) (chain, data) -> {
                    events.add("ui main=" + ThreadPoolUtils.isMainThread());
                    chain.proceed(data + "a");
                })
                .addInterceptor((WorkerInterceptor<String>) (chain, data) -> {
                    events.add("worker main=" + ThreadPoolUtils.isMainThread());
                    chain.proceed(data + "b");
                })
                .addInterceptor((UiInterceptor<String>) (chain, data) -> {
                    events.add("ui main=" + ThreadPoolUtils.isMainThread());
                    chain.proceed(data + "c");
                })
                .setCallback(recorder())
                .proceed("x");
        // Three interceptor traces plus one success; the worker step means the result arrives
        // later than proceed's return.
        runUntil(4);
        assertEquals(List.of("ui main=true", "worker main=false", "ui main=true", "success:xabc"), events);
    }

    @Test
    public void failAndThrowEndTheChainOnce() throws Exception {
        // If the chain ever reached a later interceptor, "never" would appear in the list and fail
        // the test.
        Interceptor<String> never = (chain, data) -> events.add("never");
        new Chain<String>()
                .addInterceptor((chain, data) -> {
                    // Only this first fail may report; the proceed and second fail after it must
                    // be ignored.
                    chain.fail(new IllegalStateException("stop"));
                    chain.proceed(data);
                    chain.fail(new IllegalStateException("second"));
                })
                .addInterceptor(never)
                .setCallback(recorder())
                .proceed("x");
        // The looper is not run here, so this expects an error from an untyped interceptor to be
        // reported before proceed returns.
        assertEquals(List.of("error:stop"), events);

        events.clear();
        RuntimeException boom = new RuntimeException("boom");
        final Throwable[] seen = new Throwable[1];
        new Chain<String>()
                .addInterceptor((UiInterceptor<String>) (chain, data) -> {
                    // The thrown exception must reach onError as the same object (assertSame
                    // below), not wrapped.
                    throw boom;
                })
                .addInterceptor(never)
                .setCallback(new ChainCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        events.add("success");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        seen[0] = throwable;
                        events.add("error");
                    }
                })
                .proceed("x");
        // The UI interceptor is posted to the main looper, so the looper must run before the error
        // can arrive.
        runUntil(1);
        assertEquals(List.of("error"), events);
        assertSame(boom, seen[0]);
    }
}
