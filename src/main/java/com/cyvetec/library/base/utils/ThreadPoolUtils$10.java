package com.cyvetec.library.base.utils;

final class ThreadPoolUtils$10 implements Runnable {
   Runnable task;
   FutureTaskCompat futureTask;

   @Override
   public void run() {
      // As in ThreadPoolUtils$11, a failure is recorded with setError and set still completes the
      // future with null.
      try {
         this.task.run();
      } catch (RuntimeException e) {
         this.futureTask.setError(e);
      }
      this.futureTask.set(null);
   }
}
