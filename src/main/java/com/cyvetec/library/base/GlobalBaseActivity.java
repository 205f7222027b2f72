/*
 * Base activity on RxAppCompatActivity that takes part in swipe-back gestures. Its constructor
 * builds a SwipeBackGestureDetector around itself without keeping a field for it.
 */
package com.cyvetec.library.base;

import com.cyvetec.library.base.gesture.IGestureDelegate;
import com.cyvetec.library.base.gesture.ISwipeBackActivity;
import com.cyvetec.library.base.gesture.SwipeBackGestureDetector;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public class GlobalBaseActivity extends RxAppCompatActivity implements IGestureDelegate, SwipeBackGestureDetector.GestureListener, ISwipeBackActivity {

    public GlobalBaseActivity() {
        new SwipeBackGestureDetector(this);

    }

}
