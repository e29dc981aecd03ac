/*
 * Gives the device's IMEIs (ImeiProvider).
 */
package com.yandex.metrica.impl.core;

public interface Provider2<T> {

    T getImeis();
}
