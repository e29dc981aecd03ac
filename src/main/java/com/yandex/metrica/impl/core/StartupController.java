/*
 * The service's startup state: loaded from its storage, replaced, kept and posted on the event bus
 * by applyData when a startup request brings a new one. The scheduler answers the requests that wait for it, and the
 * result holder keeps the last request's result (null after a failure).
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.atomic.AtomicReference;

public class StartupController {

    final StartupScheduler scheduler = new StartupScheduler(this);
    final AtomicReference<StartupResult> resultHolder = new AtomicReference<StartupResult>();
    private final StartupStateStorage storage;
    private volatile EventBatch state;

    StartupController(StartupStateStorage storage) {
        this.storage = storage;
        this.state = storage.load();
    }

    public EventBatch getState() {
        return state;
    }

    void applyData(EventBatch data) {
        state = data;
        storage.save(data);
        LocalEventBus.getInstance().post(new StartupUpdatedEvent(data));
    }
}
