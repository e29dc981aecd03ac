/*
 * Reads an event's value as a whole number, as a value event carries it; any other value gives
 * null.
 */
package com.yandex.metrica.impl.core;

class DefaultValueExtractor implements ValueExtractor {

    @Override
    public Integer extract(ReportEvent event) {
        if (event.payload == null) {
            return null;
        }
        try {
            return Integer.valueOf(event.payload.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
