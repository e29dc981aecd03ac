/*
 * Receives the events of one type that it is registered for.
 */
package com.yandex.metrica.impl.core;

interface EventListener<T> {

    void onEvent(T event);
}
