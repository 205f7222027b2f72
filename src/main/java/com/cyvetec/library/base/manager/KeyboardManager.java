package com.cyvetec.library.base.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 名称：键盘控制
 */

public final class KeyboardManager {

    private static final CopyOnWriteArrayList<Object> sList = new CopyOnWriteArrayList<>();


    private KeyboardManager() {
    }

    public interface KeyboardVisibleChangeListener {
        /**
         * Returning true unregisters the layout listener, so no further changes are reported.
         */
        boolean onVisibilityChanged(boolean visible);
    }


}
