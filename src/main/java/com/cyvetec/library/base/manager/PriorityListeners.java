/*
 * Keeps listeners in a PriorityQueue; compareTo returns the other's priority minus its own, so the
 * head of the queue is the listener with the highest priority value.
 */
package com.cyvetec.library.base.manager;

import androidx.annotation.NonNull;

import java.util.PriorityQueue;

/**
 * 优先级监听器
 */

public class PriorityListeners<T> {
    private PriorityQueue<PriorityListener<T>> listeners = new PriorityQueue<>();

    private static class PriorityListener<T> implements Comparable<PriorityListener> {
        private int priority;

        @Override
        public int compareTo(@NonNull PriorityListener o) {
            return o.priority - priority;
        }
    }


}
