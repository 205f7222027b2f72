/*
 * Eagerly built singleton whose constructor creates two ThreadExecutors pools when the class
 * loads, named immediate at normal thread priority and delay at minimum priority.
 */
package com.cyvetec.library.base.manager;

import com.cyvetec.library.base.utils.ThreadExecutors;

/**
 * 名称：异步任务管理器
 * 框架内任务的管理
 */
public class AsyncInitManager {

    private static AsyncInitManager instance = new AsyncInitManager();

    private AsyncInitManager() {
        ThreadExecutors.newThreadPool(2, 2, Thread.NORM_PRIORITY, "immediate");
        ThreadExecutors.newThreadPool(2, 2, Thread.MIN_PRIORITY, "delay");
    }


}
