/*
 * Single-method callback that receives a value of type T.
 */
package com.yandex.metrica.impl.core;

public interface Listener<T> {
    void onValue(T t);
}
