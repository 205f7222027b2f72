/*
 * Login fragment that keeps its own view cache and clears it when the view is destroyed.
 */
package com.cyvetec.library.gamesdk.account.ui;

import java.util.HashMap;

public final class FullLoginFragment extends BaseFragment {
   private HashMap fullViewCache;

   /**
    * This replaces the base version without calling it, so only this class's map is cleared.
    */
   @Override
   public void clearViewCache() {
      HashMap cache = this.fullViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // super.onDestroyView already dispatched here, so this second clear runs on an empty map and
      // changes nothing.
      this.clearViewCache();
   }
}
