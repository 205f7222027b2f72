package com.cyvetec.library.base.utils;

final class ThreadPoolUtils$5 implements Runnable {
   Runnable task;

   @Override
   public void run() {
      // Forwards to executeSingle, so task runs on the single-thread pool.
      ThreadPoolUtils.executeSingle(this.task);
   }
}
