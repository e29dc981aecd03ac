/*
 * Passes every event to the report context's delivery manager and always returns true.
 */
package com.yandex.metrica.impl.core;

public class TrackingEventHandler extends EventHandlerBase {
    public TrackingEventHandler(final ReportContext reportContext) {
        super(reportContext);
    }

    @Override
    public boolean handle(final ReportEvent event) {
        getComponent().getDeliveryManager().deliver(event);
        return true;
    }
}
