/*
 * Runs real-name verification by opening RealNameVerifyActivity and passing its outcome to every
 * caller still waiting. Each verifyRealName call adds its callback to one shared static list, then
 * starts the activity with a fan-out callback. The first outcome, whether verified, skipped or
 * failed, goes to every callback in that list, and then the list is emptied. If two calls overlap,
 * both callers get that first outcome.
 */
package com.cyvetec.library.gamesdk.account;

import android.app.Activity;

import com.cyvetec.library.gamesdk.account.ui.RealNameVerifyActivity;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RealNameVerifyManager {
   public static final RealNameVerifyManager instance = new RealNameVerifyManager();
   /**
    * Callers waiting on a verification result, shared by all calls and emptied after each outcome
    * is dispatched. A copy-on-write list lets an add happen while a dispatch loop is iterating.
    */
   private static final CopyOnWriteArrayList<RealNameVerifyCallback> callbacks;

   private RealNameVerifyManager() {
   }

   public final boolean isVerifyRequired() {
      CloudConfigModel config = ConfigManager.instance.getActiveConfig();
      // With no active cloud config, verification counts as required; only a loaded config can
      // turn it off.
      return config != null ? config.isRealNameVerifyEnabled() : true;
   }

   public final void verify(Activity activity, RealNameVerifyCallback callback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // The plain entry point never offers a skip option.
      this.verifyRealName(activity, false, callback);
   }

   public final void verifyRealName(Activity activity, boolean canSkip, final RealNameVerifyCallback callback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // The callback is registered before the activity starts, so it is already in the list when
      // any outcome arrives.
      callbacks.add(callback);
      RealNameVerifyActivity.companion.start(activity, canSkip, new RealNameVerifyCallback() {
         @Override
         public void onVerified(RealNameInfo realNameInfo) {
            Intrinsics.checkNotNullParameter(realNameInfo, "realNameInfo");
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
               RealNameVerifyCallback listener = (RealNameVerifyCallback) iterator.next();
               listener.onVerified(realNameInfo);
            }

            // Emptying the list after dispatch makes each registered callback fire at most once.
            callbacks.clear();
         }

         @Override
         public void onVerifySkipped() {
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
               RealNameVerifyCallback listener = (RealNameVerifyCallback) iterator.next();
               listener.onVerifySkipped();
            }

            callbacks.clear();
         }

         @Override
         public void onVerifyFailed(int errCode, String errorMsg) {
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
               RealNameVerifyCallback listener = (RealNameVerifyCallback) iterator.next();
               listener.onVerifyFailed(errCode, errorMsg);
            }

            callbacks.clear();
         }
      });
   }

   static {
      callbacks = new CopyOnWriteArrayList<>();
   }
}
