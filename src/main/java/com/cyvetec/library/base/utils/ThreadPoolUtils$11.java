package com.cyvetec.library.base.utils;

import java.util.concurrent.Callable;

final class ThreadPoolUtils$11 implements Runnable {
   Callable callable;
   FutureTaskCompat futureTask;

   @Override
   public void run() {
      Object result = null;

      // On failure, setError runs first and set is still called afterwards with a null result.
      try {
         result = this.callable.call();
      } catch (Exception e) {
         this.futureTask.setError(e);
      }

      this.futureTask.set(result);
   }
}
