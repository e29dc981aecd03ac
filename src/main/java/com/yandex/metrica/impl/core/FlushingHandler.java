/*
 * Event handler that flushes its report context on every event and always returns false.
 */
package com.yandex.metrica.impl.core;

public class FlushingHandler extends EventHandlerBase {
    public FlushingHandler(ReportContext component) {
        super(component);
    }

    @Override
    public boolean handle(ReportEvent event) {
        getComponent().flush();
        return false;
    }
}
