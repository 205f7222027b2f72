package com.cyvetec.library.base.view;

class SafeViewPager$2 implements Runnable {
    int item;
    SafeViewPager pager;

    @Override
    public void run() {
        // Uses the item value held in the field at the moment this runs.
        pager.setCurrentItem(item);
    }
}
