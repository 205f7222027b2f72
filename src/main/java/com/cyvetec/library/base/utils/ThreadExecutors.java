/*
 * Builds thread pools whose threads come from DefaultThreadFactory by way of MyThreadFactory,
 * which adds a fixed prefix to each pool's name. Every thread made is non-daemon, has the
 * requested priority, and is named from the prefix, a dash and a counter.
 */
package com.cyvetec.library.base.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadExecutors {

    public static ThreadPoolExecutor newFixedThreadPool(int threadCount, String namePrefix) {
        return newThreadPool(threadCount, threadCount, Thread.NORM_PRIORITY, namePrefix);
    }

    public static ThreadPoolExecutor newThreadPool(int corePoolSize, int maxPoolSize, int priority, String namePrefix) {
        // Threads beyond corePoolSize start only when the queue refuses a task, which this
        // unbounded LinkedBlockingQueue never does. CallerRunsPolicy therefore acts only after
        // shutdown, when it drops the task.
        return new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new MyThreadFactory(namePrefix, priority),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static ScheduledExecutorService newScheduledThreadPool(int threadCount, String namePrefix) {
        return Executors.newScheduledThreadPool(threadCount, new MyThreadFactory(namePrefix, Thread.NORM_PRIORITY));
    }


    public static class MyThreadFactory extends DefaultThreadFactory {
        public MyThreadFactory(String namePrefix, int priority) {
            super(null, "KKMH-" + namePrefix, priority);
        }
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        public DefaultThreadFactory(String groupName, String namePrefix, int priority) {
            this.priority = priority;
            this.namePrefix = namePrefix;
            if (groupName == null) {
                SecurityManager s = System.getSecurityManager();
                // With no group name, threads join the security manager's group if one is
                // installed, else the creating thread's group.
                group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            } else {
                group = new ThreadGroup(groupName);
            }

        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so a pool built with "Multi" names its threads with the
            // fixed prefix, "Multi", then -1, -2 and so on. A stack size of 0 lets the runtime
            // choose.
            Thread t = new Thread(group, r, namePrefix + '-' + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != this.priority)
                t.setPriority(this.priority);
            return t;
        }
    }


}
