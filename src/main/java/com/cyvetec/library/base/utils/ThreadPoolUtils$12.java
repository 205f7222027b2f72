package com.cyvetec.library.base.utils;

import com.cyvetec.library.base.listener.ThreadTask;

final class ThreadPoolUtils$12 extends Thread {
   ThreadTask task;

   @Override
   public void run() {
      // compute runs on this new thread, and onResult is posted to the main thread.
      final Object result = this.task.compute();
      ThreadPoolUtils.mainHandler.post(new Runnable() {
         @Override
         public final void run() {
            task.onResult(result);
         }
      });
   }
}
