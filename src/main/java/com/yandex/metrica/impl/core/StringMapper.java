/*
 * Maps one string value to another string.
 */
package com.yandex.metrica.impl.core;

public interface StringMapper {
    String map(String value);
}
