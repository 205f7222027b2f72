package com.cyvetec.library.base.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewUtilKt$onGlobalLayout$1 implements View.OnAttachStateChangeListener {
   View $this_onGlobalLayout;
   ViewUtilKt$onGlobalLayout$globalLayoutListener$1 $globalLayoutListener;

   @Override
   public void onViewAttachedToWindow(View v) {
   }

   /**
    * Drops the layout listener when the view detaches, so a callback that never fired is not kept
    * by the tree observer.
    */
   @Override
   public void onViewDetachedFromWindow(View v) {
      // removeOnGlobalLayoutListener exists only from API 16, so older versions use
      // removeGlobalOnLayoutListener.
      if (Build.VERSION.SDK_INT < 16) {
         ViewTreeObserver viewTreeObserver = this.$this_onGlobalLayout.getViewTreeObserver();
         if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.$globalLayoutListener);
         }
      } else {
         ViewTreeObserver viewTreeObserver = this.$this_onGlobalLayout.getViewTreeObserver();
         if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this.$globalLayoutListener);
         }
      }

   }
}
