/*
 * Holds the library's shared executor, a HandlerExecutor made on first use.
 */
package com.yandex.metrica.impl.core;

public class ExecutorRunner {

    private TaskExecutor defaultExecutor;

    public synchronized TaskExecutor getDefaultExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = new HandlerExecutor("YMM-default");
        }
        return defaultExecutor;
    }
}
