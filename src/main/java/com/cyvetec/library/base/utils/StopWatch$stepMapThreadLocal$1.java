package com.cyvetec.library.base.utils;

import java.util.HashMap;
import java.util.Map;

public final class StopWatch$stepMapThreadLocal$1 extends ThreadLocal<Map<String, Integer>> {
   StopWatch$stepMapThreadLocal$1() {
   }

   /**
    * A fresh map per thread, so keys from different threads never collide.
    */
   @Override
   protected Map<String, Integer> initialValue() {
      return new HashMap<>();
   }
}
