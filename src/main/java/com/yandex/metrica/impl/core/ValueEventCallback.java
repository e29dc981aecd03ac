/*
 * Puts the value the request was made with into the value event.
 */
package com.yandex.metrica.impl.core;

class ValueEventCallback implements RequestQueue.PayloadModifier {

    final ServiceCommandSender sender;
    final String value;

    ValueEventCallback(ServiceCommandSender sender, String value) {
        this.sender = sender;
        this.value = value;
    }

    @Override
    public ReportEvent modify(ReportEvent event) {
        return event.withValue(value);
    }
}
