/*
 * Runs work on shared executors created when the class loads: a multi pool sized by maxThreads, a
 * one-thread pool that runs tasks one at a time in submit order, a one-thread timer, and a Handler
 * on the main looper. Plain tasks are wrapped so that a failure is printed and reported, and
 * rethrown only when LogUtils.enabled is set. ThreadTask results are computed on a pool and passed
 * to onResult on the main thread. Delayed work waits on the timer, then moves to the multi pool so
 * the timer thread stays free. The nested Runnable classes carry a task into these methods or into
 * a FutureTaskCompat.
 */
package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.cyvetec.library.base.listener.ThreadTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolUtils {

    //线程池最多开启多少个线程
    private static final int maxThreads = Math.min(Runtime.getRuntime().availableProcessors() * 2 + 1, 10);
    static ThreadPoolExecutor multiExecutor;
    private static ThreadPoolExecutor singleExecutor;
    static Handler mainHandler;
    private static ScheduledExecutorService timerExecutor;


    private ThreadPoolUtils() {
    }

    static {
        // maxThreads is twice the processor count plus one, capped at 10: 4 processors give 9
        // threads, and 8 give 17, which is capped to 10.
        multiExecutor = ThreadExecutors.newFixedThreadPool(maxThreads, "Multi");
        singleExecutor = ThreadExecutors.newFixedThreadPool(1, "Single");
        ThreadExecutors.newFixedThreadPool(1, "Third");

        // Runnables posted here run on the main thread, whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        timerExecutor = ThreadExecutors.newScheduledThreadPool(1, "ThreadPoolTimer");
    }

    /**
     * 配置线程池，业务方不要随意使用该方法，谨慎修改
     */
    public static void configureMultiPool(int corePoolSize, int maximumPoolSize, boolean allowCoreThreadTimeOut, long keepAliveTimeMills) {
        // keepAliveTimeMills must be positive when allowCoreThreadTimeOut is true, or
        // setKeepAliveTime throws IllegalArgumentException. The maximum is raised first, so a core
        // size above the current maximum is accepted.
        multiExecutor.setMaximumPoolSize(Math.max(maximumPoolSize, multiExecutor.getCorePoolSize()));
        multiExecutor.setCorePoolSize(corePoolSize);
        // Throws IllegalArgumentException if maximumPoolSize is below corePoolSize.
        multiExecutor.setMaximumPoolSize(maximumPoolSize);
        multiExecutor.allowCoreThreadTimeOut(allowCoreThreadTimeOut);
        multiExecutor.setKeepAliveTime(keepAliveTimeMills, TimeUnit.MILLISECONDS);
    }

    public static <T> void executeMultiWithResult(@NonNull final ThreadTask<T> task) {
        // @NonNull is not checked at run time, so a null task is dropped here without error.
        if (task == null) {
            return;
        }
        multiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = task.compute();
                } catch (Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onResult(null);
                        }
                    });
                    throw e;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onResult(result);
                    }
                });
            }
        });

    }

    /**
     * 在多线程线程池中执行任务
     *
     * @param task 任务
     */
    public static void executeMulti(@NonNull final Runnable task) {
        if (task == null) {
            return;
        }
        multiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().report(e);
                    if (LogUtils.enabled) {
                        throw e;
                    }
                }
            }
        });
    }

    public static void scheduleDelayed(@NonNull final Runnable delayTask, long delay) {
        if (delayTask == null) {
            return;
        }
        // The timer thread only forwards the task, so a slow task never delays later timers; a
        // delay of zero or less fires at once.
        timerExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                executeMulti(delayTask);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 在单线程线程池中执行实现，在主线程中返回执行结果
     *
     * @param <T>  泛型
     * @param task 任务
     */
    public static <T> void executeSingleWithResult(@NonNull final ThreadTask<T> task) {
        if (task == null) {
            return;
        }
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    // Handles results the same way as executeMultiWithResult, but compute runs on
                    // the single thread, so these tasks never overlap and run in submit order.
                    result = task.compute();
                } catch (Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onResult(null);
                        }
                    });
                    throw e;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * 在单线程线程池中执行任务
     *
     * @param task 任务
     */
    public static void executeSingle(@NonNull Runnable task) {
        if (task == null) {
            return;
        }
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().report(e);
                    if (LogUtils.enabled) {
                        throw e;
                    }
                }
            }
        });
    }

    /**
     * 运行在主线程
     */
    public static void postToMain(@NonNull Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(@NonNull Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        // The delay is counted in uptime, so time spent in deep sleep does not count toward it.
        mainHandler.postDelayed(runnable, delay);
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread, the runnable finishes before this method returns; on any other
        // thread it is queued and this method returns at once.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }

    public static boolean isMainThread() {
        // Compares threads directly, so it works from any thread, including one without its own
        // Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void removeFromMain(@NonNull Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Removes only pending posts of this same Runnable instance; a run that has already
        // started is not stopped.
        mainHandler.removeCallbacks(runnable);
    }

    static final class ExecuteMultiTask implements Runnable {
        Runnable task;

        @Override
        public void run() {
            // Forwards to executeMulti, which prints and reports errors and rethrows them only when
            // LogUtils.enabled is set.
            ThreadPoolUtils.executeMulti(this.task);
        }
    }

    static final class ExecuteSingleTask implements Runnable {
        Runnable task;

        @Override
        public void run() {
            // As with the other forwarding classes, task must be set before run; a null task is
            // dropped by the called method's null check.
            ThreadPoolUtils.executeSingle(this.task);
        }
    }

    static final class ExecuteMultiWithResultTask implements Runnable {
        ThreadTask task;

        @Override
        public void run() {
            ThreadPoolUtils.executeMultiWithResult(this.task);
        }
    }

    static final class ExecuteSingleWithResultTask implements Runnable {
        ThreadTask task;

        @Override
        public void run() {
            ThreadPoolUtils.executeSingleWithResult(this.task);
        }
    }

    static final class RunnableFutureTask implements Runnable {
        Runnable task;
        FutureTaskCompat futureTask;

        @Override
        public void run() {
            // As in CallableFutureTask, a failure is recorded with setError and set still completes the
            // future with null.
            try {
                this.task.run();
            } catch (RuntimeException e) {
                this.futureTask.setError(e);
            }
            this.futureTask.set(null);
        }
    }

    static final class CallableFutureTask implements Runnable {
        Callable callable;
        FutureTaskCompat futureTask;

        @Override
        public void run() {
            Object result = null;

            try {
                // An Exception thrown by call, checked or unchecked, is recorded with setError and
                // result stays null, so set then completes with null.
                result = this.callable.call();
            } catch (Exception e) {
                this.futureTask.setError(e);
            }

            this.futureTask.set(result);
        }
    }

    static final class ComputeThread extends Thread {
        ThreadTask task;

        @Override
        public void run() {
            // compute runs on this new thread, outside all pools; if it throws, the thread ends
            // and no onResult is posted.
            final Object result = this.task.compute();
            ThreadPoolUtils.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    task.onResult(result);
                }
            });
        }
    }
}
