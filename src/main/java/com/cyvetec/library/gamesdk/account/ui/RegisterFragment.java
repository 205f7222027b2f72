/*
 * Fragment that empties its view cache map, if set, whenever its view is destroyed, so entries do
 * not outlive the view.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.app.Fragment;

import java.util.HashMap;

public final class RegisterFragment extends Fragment {
    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
