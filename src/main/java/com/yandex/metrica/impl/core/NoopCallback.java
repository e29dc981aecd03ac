/*
 * Callback whose call does nothing, for places that need a callback but no action.
 */
package com.yandex.metrica.impl.core;

public class NoopCallback implements Callback {
    @Override
    public void call() {
    }
}
