/*
 * Writes a boolean as an integer: 1 for true, 0 for false.
 */
package com.yandex.metrica.impl.core;

class BooleanIntConverter {

    int convert(boolean value) {
        return value ? 1 : 0;
    }
}
