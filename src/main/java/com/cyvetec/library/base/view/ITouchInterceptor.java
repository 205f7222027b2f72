/*
 * Declares an interface constant begin, which computeBegin always sets to true; the nested
 * Companion holds no state.
 */
package com.cyvetec.library.base.view;

/**
 * 触摸事件拦截器
 */
public interface ITouchInterceptor {
    boolean begin = computeBegin();

    static boolean computeBegin() {
        Companion companion = Companion.INSTANCE;
        return true;
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
