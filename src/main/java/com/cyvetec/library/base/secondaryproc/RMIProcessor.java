/*
 * Static registry of Processor handlers keyed by action; callProcessor looks a handler up while
 * holding the map's lock and invokes it after releasing the lock.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RMIProcessor {
    private static final Map<String, Processor> processors = new HashMap<>();

    public static Processor getProcessor(String action) {
        synchronized (processors) {
            return processors.get(action);
        }
    }

    public static Bundle callProcessor(String action, Bundle extras) {
        Processor processor = getProcessor(action);
        // An action with no registered Processor yields null, not an empty Bundle.
        return processor != null ? processor.call(action, extras) : null;
    }

    public interface Processor {
        Bundle call(String action, Bundle extras);
    }
}
