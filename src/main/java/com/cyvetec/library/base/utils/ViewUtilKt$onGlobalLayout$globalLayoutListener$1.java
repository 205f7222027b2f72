package com.cyvetec.library.base.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class ViewUtilKt$onGlobalLayout$globalLayoutListener$1 implements ViewTreeObserver.OnGlobalLayoutListener {
   View $this_onGlobalLayout;
   Function0 $callback;

   /**
    * Removes itself before invoking the callback, so the callback runs at most once per
    * registration, even if the callback triggers another layout.
    */
   @Override
   public void onGlobalLayout() {
      if (Build.VERSION.SDK_INT < 16) {
         ViewTreeObserver viewTreeObserver = this.$this_onGlobalLayout.getViewTreeObserver();
         if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this);
         }
      } else {
         ViewTreeObserver viewTreeObserver = this.$this_onGlobalLayout.getViewTreeObserver();
         if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
         }
      }

      this.$callback.invoke();
   }
}
