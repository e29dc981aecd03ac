/*
 * Handles every payload by saving its value through the component's preferences, returning true so
 * the event always counts as handled.
 */
package com.yandex.metrica.impl.core;

@Deprecated
public class DeprecatedEventHandler extends EventHandlerBase {
    public DeprecatedEventHandler(ReportContext component) {
        super(component);
    }

    @Override
    public boolean handle(ReportEvent payload) {
        reportMessage(payload.getValue());
        return true;
    }

    void reportMessage(String message) {
        getComponent().getPreferences().saveValue(message);
    }
}
