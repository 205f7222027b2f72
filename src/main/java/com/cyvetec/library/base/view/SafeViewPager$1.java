package com.cyvetec.library.base.view;

import android.view.ViewParent;

class SafeViewPager$1 implements Runnable {
    SafeViewPager pager;

    @Override
    public void run() {
        ViewParent parentView = pager.getParent();
        if (parentView != null) {
            // Keeps the gesture in the pager by stopping parent interception. Does nothing when
            // detached.
            parentView.requestDisallowInterceptTouchEvent(true);
        }
    }
}
