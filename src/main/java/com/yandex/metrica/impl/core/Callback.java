/*
 * A call with no arguments and no result, made when something is done.
 */
package com.yandex.metrica.impl.core;

public interface Callback {

    void call();
}
