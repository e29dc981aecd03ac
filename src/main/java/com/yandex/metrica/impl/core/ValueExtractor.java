/*
 * Extracts an Integer value from a ValueSource.
 */
package com.yandex.metrica.impl.core;

public abstract interface ValueExtractor {
    public abstract Integer extractValue(ValueSource source);
}
