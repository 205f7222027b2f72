/*
 * Checks KKTimer's timing against wall-clock time: no emit before the delay, then emits spaced by
 * the interval, and none after stop. It also checks that a stop called from inside the first emit
 * prevents any later emit.
 */
package com.cyvetec.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvetec.library.base.utils.KKTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KKTimerTest {
    @Test
    public void emitsAfterTheDelayThenAtTheIntervalUntilStopped() throws Exception {
        List<Long> emits = new CopyOnWriteArrayList<>();
        long start = System.currentTimeMillis();
        // 300 ms delay before the first emit, then every 100 ms.
        KKTimer timer = new KKTimer().setTiming(300, 100)
                .setEmitter(() -> emits.add(System.currentTimeMillis() - start)).start();
        Thread.sleep(200);
        // At 200 ms the 300 ms delay has not passed yet.
        assertTrue(emits.isEmpty());
        Thread.sleep(800);
        timer.stop();
        int count = emits.size();
        // By about 1000 ms roughly seven emits are due; at least three leaves slack for a slow
        // machine.
        assertTrue("emits " + emits, count >= 3);
        assertTrue("first after the delay " + emits, emits.get(0) >= 300);
        // 90 rather than 100 ms tolerates scheduling jitter.
        assertTrue("then at the interval " + emits, emits.get(1) - emits.get(0) >= 90);
        // 300 ms is three intervals, so a timer still running would add emits.
        Thread.sleep(300);
        assertEquals(count, emits.size());

        // A stop from the first emit ends the timer before its periodic phase.
        emits.clear();
        KKTimer once = new KKTimer().setTiming(100, 100);
        once.setEmitter(() -> {
            emits.add(0L);
            once.stop();
        }).start();
        Thread.sleep(600);
        // Without the stop, 600 ms would give about five emits.
        assertEquals(1, emits.size());
    }
}
