/*
 * A daemon thread whose loop runs until it is stopped.
 */
package com.yandex.metrica.impl.core;

class StoppableThread extends Thread {

    private volatile boolean running = true;

    StoppableThread(String name) {
        super(name);
        setDaemon(true);
    }

    boolean isRunning() {
        return running;
    }
}
