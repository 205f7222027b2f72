/*
 * Phone-login fragment that keeps its own view cache and clears it when the view is destroyed.
 */
package com.cyvetec.library.gamesdk.account.ui;

import java.util.HashMap;

public final class PhoneLoginFragment extends BaseFragment {
   private HashMap phoneViewCache;

   /**
    * This replaces the base version without calling it, so only phoneViewCache is cleared.
    */
   @Override
   public void clearViewCache() {
      HashMap cache = this.phoneViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The base onDestroyView already called this override, so the second call finds the map
      // empty.
      this.clearViewCache();
   }
}
