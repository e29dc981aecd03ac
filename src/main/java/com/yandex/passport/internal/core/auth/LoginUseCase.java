/*
 * Holds what a login works with: the client-token store, the per-environment backend clients and
 * the event reporter. The module builds it; nothing calls it yet.
 */
package com.yandex.passport.internal.core.auth;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

public class LoginUseCase {
    public final PreferenceStorage preferenceStorage;
    public final EnvironmentUrls environmentUrls;
    public final EventReporter eventReporter;

    public LoginUseCase(PreferenceStorage preferenceStorage, EnvironmentUrls environmentUrls,
                        EventReporter eventReporter) {
        this.preferenceStorage = preferenceStorage;
        this.environmentUrls = environmentUrls;
        this.eventReporter = eventReporter;
    }
}
