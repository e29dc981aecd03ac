/*
 * Runs one handler of an event processor on an event: the handler takes the event when it matches.
 */
package com.yandex.metrica.impl.core;

class ProcessingCallback {

    final EventProcessor processor;

    ProcessingCallback(EventProcessor processor) {
        this.processor = processor;
    }

    boolean onHandler(EventFilter handler, ReportEvent event) {
        return handler.matches(event);
    }
}
