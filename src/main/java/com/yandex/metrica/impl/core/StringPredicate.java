/*
 * Tests whether a string value is allowed.
 */
package com.yandex.metrica.impl.core;

public interface StringPredicate {
    boolean isAllowed(String value);
}
