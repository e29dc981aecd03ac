/*
 * The app environment a component's events are reported in, as its clients last sent it.
 * getSnapshot gives the values at the moment of an event; later updates do not change it.
 */
package com.yandex.metrica.impl.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EnvironmentProvider {

    private volatile Map<String, String> values = Collections.emptyMap();

    public void update(Map<String, String> environment) {
        if (environment != null) {
            values = Collections.unmodifiableMap(new LinkedHashMap<String, String>(environment));
        }
    }

    public Snapshot getSnapshot() {
        return new Snapshot(values);
    }

    public static class Snapshot {

        public final Map<String, String> values;

        Snapshot(Map<String, String> values) {
            this.values = values;
        }
    }
}
