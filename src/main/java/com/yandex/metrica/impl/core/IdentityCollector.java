/*
 * Converts the identity-light collecting setting between its model, the shortest interval between
 * two collections, and the startup response's Batching message.
 */
package com.yandex.metrica.impl.core;

public class IdentityCollector
        implements ErrorEncoder<IdentityCollector.Interval, StartupResponse.Batching> {

    @Override
    public StartupResponse.Batching fromModel(Interval model) {
        StartupResponse.Batching batching = new StartupResponse.Batching();
        batching.intervalSeconds = model.minIntervalSeconds;
        return batching;
    }

    @Override
    public Interval toModel(StartupResponse.Batching batching) {
        return new Interval(batching.intervalSeconds);
    }

    public static class Interval {

        public final long minIntervalSeconds;

        public Interval(long minIntervalSeconds) {
            this.minIntervalSeconds = minIntervalSeconds;
        }
    }
}
