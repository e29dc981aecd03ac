/*
 * Puts one event of a batch into its batch event.
 */
package com.yandex.metrica.impl.core;

class BatchEventCallback implements RequestQueue.PayloadModifier {

    final ServiceCommandSender sender;
    final BatchEvent batchEvent;

    BatchEventCallback(ServiceCommandSender sender, BatchEvent batchEvent) {
        this.sender = sender;
        this.batchEvent = batchEvent;
    }

    @Override
    public ReportEvent modify(ReportEvent event) {
        return event.withValue(batchEvent.getValue());
    }
}
