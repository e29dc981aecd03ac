/*
 * The library's singleton of shared parts, made on first use.
 */
package com.yandex.metrica.impl.core;

public class ServiceLocator {

    private static volatile ServiceLocator instance;

    private final ExecutorRunner executorRunner = new ExecutorRunner();
    private final MetricaProvider provider = new MetricaProvider();
    private final LocationInfoProvider locationInfoProvider = new LocationInfoProvider();
    private final DelayedRunner delayedRunner = new DelayedRunner();

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public ExecutorRunner getExecutorRunner() {
        return executorRunner;
    }

    public MetricaProvider getProvider() {
        return provider;
    }

    LocationInfoProvider getLocationInfoProvider() {
        return locationInfoProvider;
    }

    DelayedRunner getDelayedRunner() {
        return delayedRunner;
    }
}
