/*
 * The account library's dependency graph in its own process, as its callers see it: the getters
 * they call. DaggerWrapper holds the one instance.
 */
package com.yandex.passport.di;

import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.experiments.ExperimentsLoader;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.internal.di.Router;

public interface PassportProcessComponent {

    Config getProperties();

    EventReporter getEventReporter();

    AccountStorage getAccountsRetriever();

    DatabaseHelper getDatabaseHelper();

    ExperimentsSchema getExperimentsSchema();

    ExperimentsLoader getExperimentsLoader();

    SyncService getSyncService();

    Router getDeviceAuthorizationHelper();

    StatefulReporter getStatefulReporter();

    BitmapCache getImageLoadingClient();

    AccountStore getAccountStore();

    AccountChangeHelper getAccountChangeHelper();
}
