/*
 * Says whether a config is valid and whether it turns its feature on.
 */
package com.yandex.metrica.impl.core;

public interface ConfigChecker<T> {
    boolean isValid(T config);

    boolean isEnabled(T config);
}
