/*
 * Sends UI events against the activity in front through the library's own reporter, while the
 * latest UI access config has event sending on (or the caller forces it). An event with no
 * activity in front is not sent.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class UiEventSender {
    private final UiEventFilter filter;
    private final PreferenceStorage preferences;
    private final UiParsingScheduler scheduler;
    private final ScreenInfoProvider screenInfoProvider;
    private UiAccessConfig config;

    UiEventSender(UiAccessConfig config, UiEventFilter filter, PreferenceStorage preferences,
                  UiParsingScheduler scheduler, ScreenInfoProvider screenInfoProvider) {
        this.config = config;
        this.filter = filter;
        this.preferences = preferences;
        this.scheduler = scheduler;
        this.screenInfoProvider = screenInfoProvider;
    }

    synchronized void send(Activity activity, UiEvent event, boolean forced) {
        if (activity != null && (forced || (config != null && config.uiEventSendingEnabled))) {
            AppMetricaReporter.getReporter().reportEvent("ui_event", activity.getClass().getName());
        }
    }

    synchronized void updateConfig(UiAccessConfig config) {
        this.config = config;
    }
}
