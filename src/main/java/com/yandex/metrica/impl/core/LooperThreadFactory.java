/*
 * Makes the named LooperThread for a HandlerExecutor; the caller starts it.
 */
package com.yandex.metrica.impl.core;

public class LooperThreadFactory {

    private final String name;

    public LooperThreadFactory(String name) {
        this.name = name;
    }

    public LooperThread create() {
        return new LooperThread(name);
    }
}
