/*
 * Lazily creates one shared Handler that runs on a background thread named Identifiers, used to
 * schedule delayed work away from the caller's thread.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.os.Handler;
import android.os.HandlerThread;

class HandlerFactory {

    private static volatile Handler mHandler;
    private static final Object mLock = new Object();

    public static Handler getInstance() {
        // Double-checked locking: the volatile field makes the published Handler visible to other
        // threads, and the second check inside the lock stops two threads from each starting a
        // thread.
        if (mHandler == null) {
            synchronized (mLock) {
                if (mHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("Identifiers");
                    handlerThread.start();
                    mHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return mHandler;
    }

}
