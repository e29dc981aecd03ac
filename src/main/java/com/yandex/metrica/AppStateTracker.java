/*
 * The app's state as its activities show it: resumed while any activity is resumed, suspended once
 * the last resumed one pauses. Its listeners hear each change once.
 */
package com.yandex.metrica;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStateTracker implements ActivityLifecycleManager.Listener {

    public interface Listener {
        void suspend();

        void onResume();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int resumedActivities;

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void onResume() {
        if (resumedActivities++ == 0) {
            for (Listener listener : listeners) {
                listener.onResume();
            }
        }
    }

    /**
     * A pause with no resumed activity counted (one resumed before the tracking began) changes
     * nothing.
     */
    @Override
    public synchronized void onPause() {
        if (resumedActivities > 0 && --resumedActivities == 0) {
            for (Listener listener : listeners) {
                listener.suspend();
            }
        }
    }
}
