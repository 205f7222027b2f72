package com.cyvetec.library.base.utils;

import android.os.SystemClock;

final class StopWatch$Companion$startTimeUpdateThread$1$1 implements Runnable {
   @Override
   public final void run() {
      // Updates StopWatch's time about once a millisecond while running and not paused.
      while(StopWatch.isRunning()) {
         while(StopWatch.isRunning() && !StopWatch.isPaused()) {
            StopWatch.setCurrentTime(System.currentTimeMillis());
            SystemClock.sleep(1L);
         }
      }

   }
}
