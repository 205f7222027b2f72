package com.cyvetec.library.base.utils;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewUtilKt$bind$1 extends Lambda<View> implements Function0<View> {
   View $this_bind;
   int $id;

   /**
    * Looks the view up on every call and returns null when no view has $id.
    */
   @Override
   public final View invoke() {
      return this.$this_bind.findViewById(this.$id);
   }

   protected ViewUtilKt$bind$1() {
      super(0);
   }
}
