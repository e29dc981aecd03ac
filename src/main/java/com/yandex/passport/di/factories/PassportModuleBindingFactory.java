/*
 * Supplies AccountStore2 by calling ServiceModule.provideAccountsOperations with values taken from
 * six providers. The constructor only stores the module and the providers, and nothing is resolved
 * until get() runs. The static create builds such a factory. The static provideBinding calls the
 * module directly with values the caller already has.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.account.refresh.AccountStore2;
import com.yandex.passport.account.refresh.UserDao;
import com.yandex.passport.announce.AccountChangeAnnouncer;
import com.yandex.passport.internal.core.sync.SyncAdapterHelper;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.db.PreferenceStorage;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportModuleBindingFactory implements Factory<AccountStore2> {
  public final ServiceModule module;

  public final Provider<UserDao> managerProvider;

  public final Provider<PreferenceStorage> helperProvider;

  public final Provider<SyncAdapterHelper> syncHelperProvider;

  /**
   * Its get() is never called directly here; get() hands it to DoubleCheck.lazy so the announcer
   * is resolved only on first use.
   */
  public final Provider<AccountChangeAnnouncer> cacheProvider;

  public final Provider<DatabaseHelper> deviceProvider;

  public final Provider<EventReporter> reporterProvider;

  public PassportModuleBindingFactory(
      ServiceModule module,
      Provider<UserDao> managerProvider,
      Provider<PreferenceStorage> helperProvider,
      Provider<SyncAdapterHelper> syncHelperProvider,
      Provider<AccountChangeAnnouncer> cacheProvider,
      Provider<DatabaseHelper> deviceProvider,
      Provider<EventReporter> reporterProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.helperProvider = helperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.cacheProvider = cacheProvider;
    this.deviceProvider = deviceProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public AccountStore2 get() {
    // This factory keeps no instance: every get() asks each provider again and calls the module
    // method, which constructs a new AccountStore2. The one-instance guarantee therefore has to
    // come from whatever holds this factory. DoubleCheck.lazy builds a fresh Lazy on each call,
    // and that Lazy calls cacheProvider.get() at most once. checkNotNull throws
    // NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAccountsOperations(
            managerProvider.get(), helperProvider.get(), syncHelperProvider.get(), DoubleCheck.lazy(cacheProvider), deviceProvider.get(), reporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PassportModuleBindingFactory create(
      ServiceModule module,
      Provider<UserDao> managerProvider,
      Provider<PreferenceStorage> helperProvider,
      Provider<SyncAdapterHelper> syncHelperProvider,
      Provider<AccountChangeAnnouncer> cacheProvider,
      Provider<DatabaseHelper> deviceProvider,
      Provider<EventReporter> reporterProvider) {
    return new PassportModuleBindingFactory(
        module, managerProvider, helperProvider, syncHelperProvider, cacheProvider, deviceProvider, reporterProvider);
  }

  /** Proxies {@link ServiceModule#provideAccountsOperations}. */
  public static AccountStore2 provideBinding(ServiceModule instance,
      UserDao userDao,
      PreferenceStorage preferenceStorage,
      SyncAdapterHelper syncAdapterHelper,
      Lazy<AccountChangeAnnouncer> publisherLazy,
      DatabaseHelper databaseHelper,
      EventReporter eventReporter) {
    // No DoubleCheck wrapping happens here, so when and how often the announcer is created depends
    // on the Lazy the caller passes in.
    return Preconditions.checkNotNull(
        instance.provideAccountsOperations(
            userDao,
            preferenceStorage,
            syncAdapterHelper,
            publisherLazy,
            databaseHelper,
            eventReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
