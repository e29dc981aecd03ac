/*
 * Puts the client's message into the client-message event.
 */
package com.yandex.metrica.impl.core;

class ClientMessageCallback implements RequestQueue.PayloadModifier {

    final ServiceCommandSender sender;
    final ClientMessage initialMessage;

    ClientMessageCallback(ServiceCommandSender sender, ClientMessage initialMessage) {
        this.sender = sender;
        this.initialMessage = initialMessage;
    }

    @Override
    public ReportEvent modify(ReportEvent event) {
        return event.withValue(initialMessage.getValue());
    }
}
