/*
 * Declares the release channel (one of the CHANNEL_ constants), version string, Metrica
 * identifiers and name/value variations a client supplies.
 */
package com.yandex.pulse.metrics;

public interface MetricsSystemProfileClient {

    final int CHANNEL_UNKNOWN = 0;

    final int CHANNEL_CANARY = 1;

    final int CHANNEL_DEV = 2;

    final int CHANNEL_BETA = 3;

    final int CHANNEL_STABLE = 4;

    int getChannel();

    String getVersionString();

    String getMetricaApiKey();

    String getMetricaDeviceId();

    Variation[] getVariations();

    /**
     * Immutable pair; either value may be null.
     */
    final class Variation {
        final public String name;
        final public String value;

        public Variation(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
