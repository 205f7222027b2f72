/*
 * Base fragment that clears its cached views whenever its view is destroyed.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.app.Fragment;

/**
 * SDK内部 Fragment 基类，在视图销毁时清空视图缓存。
 */
public abstract class BaseFragment extends Fragment {

    private java.util.HashMap viewCache;

    public void clearViewCache() {
        java.util.HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the framework teardown, and virtual dispatch makes it call a subclass
        // override when there is one.
        clearViewCache();
    }
}
