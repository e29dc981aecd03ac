package com.yandex.passport.async;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread unsafe cancellable list. Must be managed on the same thread
 * it is created on.
 */
public class CancellableList {
    public List<Cancellable> items = new ArrayList<>();

    public void add(Cancellable cancellable) {
        items.add(cancellable);
    }

    /**
     * Cancel all stored {@link Cancellable}.
     */
    public void cancelAll() {
        for (Cancellable item : items) {
            item.cancel();
        }
        items.clear();
    }
}
