/*
 * The base of a component's event handlers: each one is made for its component and handles an
 * event, returning whether the event was fully handled.
 */
package com.yandex.metrica.impl.core;

public abstract class EventHandlerBase {

    private final ReportContext component;

    protected EventHandlerBase(ReportContext component) {
        this.component = component;
    }

    protected ReportContext getComponent() {
        return component;
    }

    public abstract boolean handle(ReportEvent event);
}
