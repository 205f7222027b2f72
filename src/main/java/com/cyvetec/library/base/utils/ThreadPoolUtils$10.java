package com.cyvetec.library.base.utils;

final class ThreadPoolUtils$10 implements Runnable {
   Runnable task;
   FutureTaskCompat futureTask;

   @Override
   public void run() {
      // futureTask is completed with null only after task returns normally.
      this.task.run();
      this.futureTask.set(null);
   }
}
