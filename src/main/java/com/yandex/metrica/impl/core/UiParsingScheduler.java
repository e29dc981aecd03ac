/*
 * Schedules UI parsing on the executor; keeps the activity event handlers registered with it, each
 * under its filter.
 */
package com.yandex.metrica.impl.core;

import java.util.LinkedHashMap;
import java.util.Map;

class UiParsingScheduler {
    private final TaskExecutor executor;
    private final PreferenceChecker checker;
    private final ConfigHolder configHolder;
    private final Map<DefaultUiFilter, ActivityEventHandler> listeners =
            new LinkedHashMap<DefaultUiFilter, ActivityEventHandler>();

    UiParsingScheduler(TaskExecutor executor, PreferenceChecker checker, ConfigHolder configHolder) {
        this.executor = executor;
        this.checker = checker;
        this.configHolder = configHolder;
    }

    synchronized void addListener(DefaultUiFilter filter, ActivityEventHandler handler) {
        listeners.put(filter, handler);
    }
}
