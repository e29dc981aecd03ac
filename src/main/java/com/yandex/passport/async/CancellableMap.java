package com.yandex.passport.async;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread unsafe cancellable map. Must be managed on the same thread
 * it is created on.
 */
public class CancellableMap {
    public Map<Integer, Cancellable> items = new HashMap<>();

    public void put(int key, Cancellable cancellable) {
        cancelByKey(key);
        items.put(key, cancellable);
    }

    /**
     * Cancel all stored {@link Cancellable}.
     */
    public void cancelAll() {
        for (Cancellable item : items.values()) {
            item.cancel();
        }
        items.clear();
    }

    /**
     * Cancel {@link Cancellable} mapped with given key.
     * @param key to cancel item by
     */
    public void cancelByKey(int key) {
        Cancellable item = items.get(key);
        if (item != null) {
            item.cancel();
        }
    }
}
