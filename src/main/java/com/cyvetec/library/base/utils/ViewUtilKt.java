/*
 * Holds view helpers: a function that searches a view for an id each time it is invoked, a
 * global-layout listener that unhooks itself and then runs its callback, and a detach listener
 * that unhooks such a layout listener from its view. Fields are assigned from outside and must be
 * set before the listeners fire. The detach listener keeps a layout callback that has not fired
 * yet from firing after the view leaves its window.
 */
package com.cyvetec.library.base.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 和View相关的工具类
 */
public final class ViewUtilKt {

    static final class FindViewById extends Lambda<View> implements Function0<View> {
        View view;
        int id;

        /**
         * Looks the view up on every call and returns null when no view has id.
         */
        @Override
        public final View invoke() {
            return this.view.findViewById(this.id);
        }

        protected FindViewById() {
            // The 0 is the lambda's arity, which matches Function0.
            super(0);
        }
    }

    public static final class OneShotGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View view;
        Function0 callback;

        @Override
        public void onGlobalLayout() {
            // Below API 16 only the older removeGlobalOnLayoutListener exists. Removing the
            // listener before invoking the callback keeps a layout caused by the callback from
            // running it again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                }
            } else {
                ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }

            this.callback.invoke();
        }
    }

    public static final class RemoveOnDetachListener implements View.OnAttachStateChangeListener {
        View view;
        OneShotGlobalLayoutListener globalLayoutListener;

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        /**
         * Once removed, the listener no longer runs the callback on any later layout, even if the
         * view is attached again.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
                }
            } else {
                ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this.globalLayoutListener);
                }
            }

        }
    }
}
