package com.cyvetec.library.base.utils;

final class ThreadPoolUtils$2 implements Runnable {
   Runnable task;

   @Override
   public void run() {
      // Hands task to the multi pool. Errors are printed and reported, and they are rethrown only
      // when LogUtils.enabled is set.
      ThreadPoolUtils.multiExecutor.execute(new Runnable() {
         @Override
         public final void run() {
            try {
               task.run();
            } catch (Throwable e) {
               e.printStackTrace();
               ErrorReporter.getInstance().report(e);
               if (LogUtils.enabled) {
                  throw e;
               }
            }

         }
      });
   }
}
