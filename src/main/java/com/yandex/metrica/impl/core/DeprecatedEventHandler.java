/*
 * Handles every payload by saving its value through the component's preferences, returning true so
 * the event always counts as handled.
 */
package com.yandex.metrica.impl.core;

@Deprecated
public class DeprecatedEventHandler extends BaseEventHandler {
    public DeprecatedEventHandler(ReportContext component) {
        super(component);
    }

    @Override
    public boolean handleEvent(ReportEvent payload, ReportConsumer consumer) {
        reportMessage(payload.getValue());
        return true;
    }

    void reportMessage(String message) {
        getComponent().getPreferences().saveValue(message);
    }
}
