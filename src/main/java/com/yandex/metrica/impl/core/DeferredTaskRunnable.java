/*
 * Runnable that calls executeDeferredTasks on the given BindingController each time it runs.
 */
package com.yandex.metrica.impl.core;

class DeferredTaskRunnable
        implements Runnable {
    final BindingController worker;

    DeferredTaskRunnable(BindingController worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        this.worker.executeDeferredTasks();
    }
}
