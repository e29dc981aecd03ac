/*
 * The app's foreground state as the library tracks it: a Listener is told when the app goes to
 * the background (suspend) and when it comes back (onResume).
 */
package com.yandex.metrica;

public interface AppStateTracker {

    interface Listener {
        void suspend();

        void onResume();
    }
}
