package com.cyvetec.library.base.utils;

import java.util.HashMap;
import java.util.Map;

public final class StopWatch$startTimeMapThreadLocal$1 extends ThreadLocal<Map<String, Long>> {
   StopWatch$startTimeMapThreadLocal$1() {
   }

   /**
    * Each thread gets its own map, so no locking is needed.
    */
   @Override
   protected Map<String, Long> initialValue() {
      return new HashMap<>();
   }
}
