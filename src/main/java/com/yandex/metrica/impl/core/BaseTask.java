/*
 * The one base of the library's background tasks: run calls runSafely and swallows what it throws,
 * so a failing task does not take down the thread that runs it.
 */
package com.yandex.metrica.impl.core;

public abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        try {
            runSafely();
        } catch (Throwable ignored) {
        }
    }

    public abstract void runSafely() throws Exception;
}
