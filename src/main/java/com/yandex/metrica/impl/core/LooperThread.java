/*
 * The thread behind a HandlerExecutor: a HandlerThread that is running from start until its
 * looper quits.
 */
package com.yandex.metrica.impl.core;

import android.os.HandlerThread;

public class LooperThread extends HandlerThread {

    public LooperThread(String name) {
        super(name);
    }

    public boolean isRunning() {
        return isAlive();
    }
}
