/*
 * A ViewPager subclass marked as an ITouchInterceptor, with two Runnable tasks that act on a pager
 * field. One asks the pager's current parent to stop intercepting touch events, and the other
 * switches the pager to a stored page index.
 */
package com.cyvetec.library.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * 安全ViewPager
 */
public class SafeViewPager extends ViewPager implements ITouchInterceptor {

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    static class DisallowParentInterceptTask implements Runnable {
        SafeViewPager pager;

        @Override
        public void run() {
            ViewParent parentView = pager.getParent();
            // A pager that is not attached has no parent, so the request is skipped.
            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    static class SetCurrentItemTask implements Runnable {
        int item;
        SafeViewPager pager;

        @Override
        public void run() {
            pager.setCurrentItem(item);
        }
    }
}
