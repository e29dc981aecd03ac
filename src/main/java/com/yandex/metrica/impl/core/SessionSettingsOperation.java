/*
 * Binds BaseOperation's type parameters to session settings, their params and their loader, and
 * passes the loader, event batch and params straight to the base constructor.
 */
package com.yandex.metrica.impl.core;

public class SessionSettingsOperation extends
        BaseOperation<SessionSettings, SessionSettings.SessionSettingsParams,
                SessionSettings.SessionSettingsLoader> {

    SessionSettingsOperation(SessionSettings.SessionSettingsLoader loader, EventBatch batch,
                SessionSettings.SessionSettingsParams params) {
        super(loader, batch, params);
    }
}
