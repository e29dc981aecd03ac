/*
 * Turns a Boolean that may be null into a definite one: null is false.
 */
package com.yandex.metrica.impl.core;

final class BooleanConverter {

    private BooleanConverter() {
    }

    static Boolean toNonNull(Boolean value) {
        return Boolean.TRUE.equals(value);
    }
}
