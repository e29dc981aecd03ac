/*
 * Drops client tokens from the device: one token wherever it is kept, or every token of an
 * account. Both the library's token store and the legacy token database are cleared, so the next
 * getToken asks the server for a fresh token.
 */
package com.yandex.passport.internal.core.auth;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.internal.Uid;

public class AuthClient {
    public final PreferenceStorage preferenceStorage;
    public final LocalSettings localSettings;
    public final EventReporter eventReporter;

    public AuthClient(PreferenceStorage preferenceStorage, LocalSettings localSettings, EventReporter eventReporter) {
        this.preferenceStorage = preferenceStorage;
        this.localSettings = localSettings;
        this.eventReporter = eventReporter;
    }

    public void revokeToken(String token) {
        preferenceStorage.dropClientToken(token);
        localSettings.dropClientTokenByTokenValue(token);
    }

    /**
     * The legacy database keeps tokens by account name, the library's store by uid.
     */
    public void revokeAccountToken(String accountName, Uid uid) {
        preferenceStorage.dropClientTokens(uid);
        localSettings.dropClientTokenByAccountName(accountName);
    }
}
