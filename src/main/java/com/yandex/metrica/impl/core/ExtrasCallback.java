/*
 * Puts the extras given with an event into the event's extras, each value as its text.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class ExtrasCallback implements RequestQueue.PayloadModifier {

    final ServiceCommandSender sender;
    final Map<String, Object> extras;
    final RequestConfig requestConfig;

    ExtrasCallback(ServiceCommandSender sender, Map<String, Object> extras, RequestConfig requestConfig) {
        this.sender = sender;
        this.extras = extras;
        this.requestConfig = requestConfig;
    }

    @Override
    public ReportEvent modify(ReportEvent event) {
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            event.getExtras().putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return event;
    }
}
