package com.cyvetec.library.base.inteceptor;

/**
 * Chain runs this interceptor on a pool thread.
 */
public interface WorkerInterceptor<DATA> extends Interceptor<DATA> {
}
