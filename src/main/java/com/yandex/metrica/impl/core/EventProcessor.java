/*
 * Event processor whose accepts runs the inherited process on a payload with a fresh
 * ProcessingCallback bound to this processor and returns its boolean result.
 */
package com.yandex.metrica.impl.core;

public class EventProcessor<T extends EventFilter, C extends ReportContext> extends BaseEventProcessor<T, C> {

    public EventProcessor(ProcessingHandlerProvider<T> filterReporter, C context) {
        super(filterReporter, context);
    }

    public boolean accepts(ReportEvent bundle) {
        return super.process(bundle, new ProcessingCallback(this));
    }
}
