package com.cyvetec.library.base.utils;

import java.lang.ref.WeakReference;
import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Adds a weak reference to item unless one to the same object is already there; cleared
     * references are dropped on the way.
     */
    public static <T> void addWeakReference(Collection<WeakReference<T>> collection, T item) {
        if (item == null) {
            return;
        }
        for (WeakReference<T> ref : collection) {
            T value = ref.get();
            if (value == null) {
                collection.remove(ref);
            } else if (value == item) {
                return;
            }
        }
        collection.add(new WeakReference<>(item));
    }
}
