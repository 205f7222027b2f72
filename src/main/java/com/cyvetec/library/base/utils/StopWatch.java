/*
 * Holds state for a timing helper: two static volatile flags that a background TimeUpdateTask
 * polls, per-thread maps of start times and step counts keyed by name, a settings value class, and
 * a class that totals timings per key. The flags are volatile so the polling thread sees changes
 * made on other threads without locking. The per-thread maps need no locking because each thread
 * gets its own.
 */
package com.cyvetec.library.base.utils;

import android.os.SystemClock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * 计时器
 */
public final class StopWatch {

    //计时器是否停止
    private static volatile boolean paused;
    //计时是否运行中
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setCurrentTime(long currentTime) {
    }

    public static final class Builder {
    }

    public static final class Companion {

        private Companion() {
        }
    }

    private static final class Configuration {
        private boolean enable;
        private boolean needAnalysis;
        private Function1<? super Long, Boolean> filter;
        private String tag;

        @Override
        public String toString() {
            return "Configuration(tag=" + this.tag + ", enable=" + this.enable + ", needAnalysis=" + this.needAnalysis + ", filter=" + this.filter + ")";
        }

        @Override
        public int hashCode() {
            String tag = this.tag;
            // Folds the fields with the usual multiplier 31, over the same four fields that equals
            // compares, so equal configurations hash alike; a null tag or filter adds 0.
            int result = tag != null ? tag.hashCode() : 0;
            result = result * 31 + (this.enable ? 1 : 0);
            result = result * 31 + (this.needAnalysis ? 1 : 0);
            Function1<? super Long, Boolean> filter = this.filter;
            result = result * 31 + (filter != null ? filter.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Configuration) {
                    Configuration other = (Configuration) o;
                    // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                    // a null tag matches only a null tag.
                    if (Intrinsics.areEqual(this.tag, other.tag) && this.enable == other.enable && this.needAnalysis == other.needAnalysis && Intrinsics.areEqual(this.filter, other.filter)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }

    private static final class TimeRecord {
        private String key;
        private int count;
        private long total;

        public final float average() {
            // Returns -1 when nothing has been counted, which also avoids dividing by zero. With
            // total 250 and count 4 it gives 62.5, which toString truncates to 62ms.
            return this.count <= 0 ? -1.0F : (float) this.total / (float) this.count;
        }

        @Override
        public String toString() {
            return "\t" + "key:" + this.key + "\taverage:" + (int) this.average() + "ms\tcount:" + this.count + "\ttotal:" + this.total + "ms";
        }

        @Override
        public int hashCode() {
            String key = this.key;
            int result = key != null ? key.hashCode() : 0;
            result = result * 31 + this.count;
            // Folds the 64-bit total into an int by XOR of its high and low halves, the same way
            // Long.hashCode does.
            result = result * 31 + (int) (total ^ total >>> 32);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TimeRecord) {
                    TimeRecord other = (TimeRecord) o;
                    if (Intrinsics.areEqual(this.key, other.key) && this.count == other.count && this.total == other.total) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }

    static final class TimeUpdateTask implements Runnable {
        @Override
        public final void run() {
            // The thread returns only after running turns false. While running and not paused, it
            // pushes the wall-clock time about once per millisecond.
            while(StopWatch.isRunning()) {
                while(StopWatch.isRunning() && !StopWatch.isPaused()) {
                    StopWatch.setCurrentTime(System.currentTimeMillis());
                    SystemClock.sleep(1L);
                }
            }

        }
    }

    /**
     * Each thread gets its own empty HashMap on its first get, so keys stored on one thread are
     * not seen on another.
     */
    public static final class StartTimeMapThreadLocal extends ThreadLocal<Map<String, Long>> {
        StartTimeMapThreadLocal() {
        }

        @Override
        protected Map<String, Long> initialValue() {
            return new HashMap<>();
        }
    }

    public static final class StepMapThreadLocal extends ThreadLocal<Map<String, Integer>> {
        StepMapThreadLocal() {
        }

        @Override
        protected Map<String, Integer> initialValue() {
            return new HashMap<>();
        }
    }
}
