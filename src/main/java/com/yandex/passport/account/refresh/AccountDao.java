/*
 * Holds what the module gives the account synchronizer's account part: the account store, the
 * environments' clients, the legacy token database and the reporter. The synchronizer does not
 * call it yet.
 */
package com.yandex.passport.account.refresh;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

public class AccountDao {

    public final AccountStore accountStore;
    public final EnvironmentUrls environmentUrls;
    public final LocalSettings localSettings;
    public final EventReporter eventReporter;

    public AccountDao(AccountStore accountStore, EnvironmentUrls environmentUrls, LocalSettings localSettings,
                      EventReporter eventReporter) {
        this.accountStore = accountStore;
        this.environmentUrls = environmentUrls;
        this.localSettings = localSettings;
        this.eventReporter = eventReporter;
    }
}
