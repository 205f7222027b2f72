/*
 * Runs submitted Runnables one at a time, in submission order, on threads from
 * ThreadPoolUtils.executeMulti. execute appends a task and, when autoExecute is set, calls
 * drainNext. drainNext dispatches the head task only if the executing flag was clear. Each
 * finished Task clears the flag and calls drainNext again, chaining the queue. If a task throws,
 * the queue is terminated and pending tasks are dropped, and later execute calls only log a
 * warning.
 */
package com.cyvetec.library.base.utils;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步顺序执行队列
 *
 */

public final class AsyncSerialExecuteQueue {

    private final String name;

    //the queue which execute the tasks
    private final LinkedList<Runnable> taskQueue;

    private final AtomicBoolean autoExecute;
    private final AtomicBoolean executing;
    private final AtomicBoolean terminated;

    @Deprecated
    public static final Companion COMPANION = new Companion();

    public AsyncSerialExecuteQueue(String name, boolean autoExecute) {
        this.name = name;
        this.taskQueue = new LinkedList<Runnable>();
        this.autoExecute = new AtomicBoolean(autoExecute);
        this.executing = new AtomicBoolean();
        this.terminated = new AtomicBoolean();
    }

    /**
     * The compareAndSet keeps at most one task in flight. When the queue is empty the flag is
     * reset, so the next execute can start draining.
     */
    private final void drainNext() {
        synchronized (this) {
            if (this.executing.compareAndSet(false, true)) {
                if (this.taskQueue.size() > 0) {
                    Runnable task = this.taskQueue.remove(0);
                    this.executing.set(true);
                    ThreadPoolUtils.executeMulti(new Task(task));
                } else {
                    this.executing.set(false);
                }
            }
        }
    }

    public final synchronized void execute(Runnable action) {
        if (this.terminated.get()) {
            LogUtils.warn("AsyncSerialExecuteQueue", "AsyncSerialExecuteQueue " + this.name + " has been terminated");
        } else {
            this.taskQueue.add(action);
            if (this.autoExecute.get()) {
                this.drainNext();
            }
        }
    }

    private static final class Companion {
        private Companion() {
        }
    }

    private final class Task implements Runnable {
        private final Runnable action;

        /**
         * Calls the action with catching exceptions and draining next task.
         */
        @Override
        public void run() {
            Thread currentThread = Thread.currentThread();
            String oldTName = currentThread.getName();
            // The worker thread carries the queue's name while the action runs, and the old name
            // is restored after a normal return.
            currentThread.setName(AsyncSerialExecuteQueue.this.name);
            try {
                this.action.run();
            } catch (Throwable e) {
                LogUtils.errorFormat("AsyncSerialExecuteQueue",
                        "Exception occurred in AsyncSerialExecuteQueue: "
                                + AsyncSerialExecuteQueue.this.name, e);
                // Termination and clearing happen under the same lock as execute, so no task can
                // slip in between.
                AsyncSerialExecuteQueue.this.terminated.set(true);
                synchronized (AsyncSerialExecuteQueue.this) {
                    AsyncSerialExecuteQueue.this.taskQueue.clear();
                }
                throw e;
            }

            currentThread.setName(oldTName);
            // The flag must be cleared before drainNext, or its compareAndSet would fail and the
            // chain would stop.
            AsyncSerialExecuteQueue.this.executing.set(false);
            AsyncSerialExecuteQueue.this.drainNext();
        }

        public Task(Runnable action) {
            this.action = action;
        }
    }


}
