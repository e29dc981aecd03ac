/*
 * Background task that reaches the main reporter through the ApiFacade's data provider and tells
 * it to send its buffered events. Any exception thrown while doing so is propagated out of
 * runSafely.
 */
package com.yandex.metrica.impl.core;

class EventsBufferTask extends BaseTask {
    final ApiFacade api;

    EventsBufferTask(ApiFacade api) {
        this.api = api;
    }

    @Override
    public void runSafely() throws Exception {
        api.dataProvider.getComponents().getMainReporter().sendEventsBuffer();
    }
}
