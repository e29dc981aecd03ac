/*
 * The account library's process-wide objects, as the screens ask for them. Minimal: only the
 * getters this slice's activities call (the coordinator's component holds the rest).
 */
package com.yandex.passport.di;

import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.Config;

public interface PassportProcessComponent {

    Config getProperties();

    EventReporter getEventReporter();

    AccountStorage getAccountsRetriever();

    DatabaseHelper getDatabaseHelper();

    ExperimentsSchema getExperimentsSchema();
}
