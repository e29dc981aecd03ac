/*
 * How the client side reaches the metrics service: the executor on which requests are delivered
 * and the binding is made and released.
 */
package com.yandex.metrica.impl.core;

public class ServiceSettings {

    private final TaskExecutor executor;

    public ServiceSettings(TaskExecutor executor) {
        this.executor = executor;
    }

    public TaskExecutor getExecutor() {
        return executor;
    }
}
