package com.cyvetec.library.base.utils;

import com.cyvetec.library.base.listener.ThreadTask;

final class ThreadPoolUtils$9 implements Runnable {
   ThreadTask task;

   @Override
   public void run() {
      // Forwards to executeSingleWithResult, so onResult still arrives on the main thread.
      ThreadPoolUtils.executeSingleWithResult(this.task);
   }
}
