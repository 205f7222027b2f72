/*
 * Runs a list of interceptors over one DATA value in the order they were added, and reports to a
 * ChainCallback at most once. An interceptor moves the chain on by calling proceed, or stops it by
 * calling fail. proceed increments the shared index and runs the next interceptor on the main
 * thread for UiInterceptor, on a worker pool for WorkerInterceptor, or inline otherwise. When the
 * index passes the end, it completes. The finished flag is set under the lock in fail and
 * complete, so any later proceed, fail or complete does nothing.
 */
package com.cyvetec.library.base.inteceptor;

import com.cyvetec.library.base.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

public class Chain<DATA> {
    private final List<Interceptor<DATA>> interceptors = new ArrayList<>();
    private ChainCallback<DATA> callback;
    /**
     * Starts at -1 so the first proceed picks interceptor 0; with no interceptors added, the first
     * proceed completes straight away with the given data.
     */
    private volatile int index = -1;
    private volatile boolean finished;

    public Chain<DATA> addInterceptor(Interceptor<DATA> interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public Chain<DATA> setCallback(ChainCallback<DATA> callback) {
        this.callback = callback;
        return this;
    }

    public final void fail(Throwable e) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        if (callback != null) {
            callback.onError(e);
        }
    }

    private void invoke(Interceptor<DATA> interceptor, Chain<DATA> chain, DATA data) {
        try {
            // Anything thrown here, including on a posted thread, ends the chain through fail.
            interceptor.intercept(this, data);//有业务的拦截器有可能处于主线程
        } catch (Throwable th) {
            fail(th);
        }
    }

    private void complete(DATA data) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public final void proceed(final DATA data) {
        if (finished) {
            return;
        }
        index++;
        if (index >= interceptors.size()) {
            complete(data);
            return;
        }
        final Interceptor<DATA> interceptor = interceptors.get(index);
        if (interceptor instanceof UiInterceptor) {
            ThreadPoolUtils.postToMain(new Runnable() {
                @Override
                public final void run() {
                    invoke(interceptor, Chain.this, data);
                }
            });
        } else if (interceptor instanceof WorkerInterceptor) {
            ThreadPoolUtils.executeMulti(new Runnable() {
                @Override
                public final void run() {
                    invoke(interceptor, Chain.this, data);
                }
            });
        } else {
            invoke(interceptor, this, data);
        }
    }
}
