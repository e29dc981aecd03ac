/*
 * The collection settings used until the startup state gives others.
 */
package com.yandex.metrica.impl.core;

final class DefaultValues {

    private DefaultValues() {
    }

    static final class LocationCollection {

        // The interval that the startup state's LocationConfig defaults to.
        static final CollectionConfig CONFIG = new CollectionConfig(60_000L);

        private LocationCollection() {
        }
    }
}
