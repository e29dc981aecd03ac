/*
 * Puts the tracking message into the tracking event.
 */
package com.yandex.metrica.impl.core;

class TrackingMessageCallback implements RequestQueue.PayloadModifier {

    final ServiceCommandSender sender;
    final TrackingMessage initialMessage;

    TrackingMessageCallback(ServiceCommandSender sender, TrackingMessage initialMessage) {
        this.sender = sender;
        this.initialMessage = initialMessage;
    }

    @Override
    public ReportEvent modify(ReportEvent event) {
        return event.withValue(initialMessage.getValue());
    }
}
