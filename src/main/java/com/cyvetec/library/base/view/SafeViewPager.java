package com.cyvetec.library.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 安全ViewPager
 */
public class SafeViewPager extends ViewPager implements ITouchInterceptor {

    /**
     * Both constructors only forward to ViewPager. The class adds the ITouchInterceptor marker.
     */
    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
