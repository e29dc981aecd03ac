/*
 * Extracts an Integer value from a ReportEvent.
 */
package com.yandex.metrica.impl.core;

public abstract interface ValueExtractor {
    public abstract Integer extract(ReportEvent event);
}
