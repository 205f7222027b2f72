package com.cyvetec.library.base.utils;

import com.cyvetec.library.base.listener.ThreadTask;

final class ThreadPoolUtils$7 implements Runnable {
   ThreadTask task;

   @Override
   public void run() {
      // Forwards to executeMultiWithResult, so onResult still arrives on the main thread.
      ThreadPoolUtils.executeMultiWithResult(this.task);
   }
}
