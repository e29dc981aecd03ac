/*
 * Base for event-processing steps that share a HandlerStore. Subclasses implement process, and
 * isEmptyOrBlocked gives them a common test for events that are null or flagged as blocked.
 */
package com.yandex.metrica.impl.core;

public abstract class StateHandler
{

    private final HandlerStore store;

    StateHandler(HandlerStore handlerStore)
    {
        store = handlerStore;
    }

    HandlerStore getStore()
    {
        return store;
    }

    final boolean isEmptyOrBlocked(ReportMessage.Event event)
    {
        return event == null || event.flags.blocked;
    }

    public abstract ReportMessage.Event process(SourceData data, ReportMessage.Event event, ProcessingOptions options);
}
