/*
 * The base of a component's event processors: process runs the provider's handlers for an event
 * through the callback, in order, until one takes the event.
 */
package com.yandex.metrica.impl.core;

public class BaseEventProcessor<T extends EventFilter, C extends ReportContext> {

    private final ProcessingHandlerProvider<T> handlerProvider;
    private final C context;

    public BaseEventProcessor(ProcessingHandlerProvider<T> handlerProvider, C context) {
        this.handlerProvider = handlerProvider;
        this.context = context;
    }

    public C getContext() {
        return context;
    }

    /**
     * @return whether a handler took the event
     */
    public boolean process(ReportEvent event, ProcessingCallback callback) {
        for (T handler : handlerProvider.getHandlers(event)) {
            if (callback.onHandler(handler, event)) {
                return true;
            }
        }
        return false;
    }
}
