/*
 * BaseFragment subclass that overrides clearViewCache to empty its own map, if set, and calls it
 * after the view is destroyed.
 */
package com.cyvetec.library.gamesdk.account.ui;

import java.util.HashMap;

public final class VisitorLoginFragment extends BaseFragment {
    private HashMap viewCache4;

    @Override
    public void clearViewCache() {
        if (viewCache4 != null) {
            viewCache4.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
