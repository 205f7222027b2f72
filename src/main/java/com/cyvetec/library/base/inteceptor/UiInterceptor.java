package com.cyvetec.library.base.inteceptor;

/**
 * Chain runs this interceptor on the main thread.
 */
public interface UiInterceptor<DATA> extends Interceptor<DATA> {
}
