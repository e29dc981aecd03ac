/*
 * Supplies AccountDao instances by pulling an AccountStore, EnvironmentUrls, LocalSettings and
 * EventReporter from their providers and handing them to ServiceModule.provideAccountUpdater. The
 * constructor and the static create method only store the module and the providers, so no
 * dependency is resolved until get() runs. The static provideAccountDao can also be called with
 * values that are already resolved, and it rejects a null result.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.account.refresh.AccountDao;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.db.LocalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountDaoFactory implements Factory<AccountDao> {
  public final ServiceModule module;

  public final Provider<AccountStore> accountStoreProvider;

  public final Provider<EnvironmentUrls> environmentProvider;

  public final Provider<LocalSettings> settingsProvider;

  /**
   * Supplies the EventReporter passed as the last argument to the module method.
   */
  public final Provider<EventReporter> tokenProvider;

  public AccountDaoFactory(ServiceModule module,
      Provider<AccountStore> accountStoreProvider, Provider<EnvironmentUrls> environmentProvider,
      Provider<LocalSettings> settingsProvider, Provider<EventReporter> tokenProvider) {
    this.module = module;
    this.accountStoreProvider = accountStoreProvider;
    this.environmentProvider = environmentProvider;
    this.settingsProvider = settingsProvider;
    this.tokenProvider = tokenProvider;
  }

  public static AccountDaoFactory create(ServiceModule module,
      Provider<AccountStore> accountStoreProvider, Provider<EnvironmentUrls> environmentProvider,
      Provider<LocalSettings> settingsProvider, Provider<EventReporter> tokenProvider) {
    return new AccountDaoFactory(module, accountStoreProvider, environmentProvider, settingsProvider, tokenProvider);
  }

  public static AccountDao provideAccountDao(ServiceModule instance, AccountStore store,
      EnvironmentUrls environmentUrls, LocalSettings settings, EventReporter tokenProvider) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so this path never hands null to a consumer.
    return Preconditions.checkNotNull(instance.provideAccountUpdater(store, environmentUrls, settings, tokenProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountDao get() {
    // Each call resolves the four providers left to right in parameter order and then calls the
    // module method again. Nothing is cached here, so any sharing of the result must come from the
    // component that wraps this factory.
    return provideAccountDao(module, accountStoreProvider.get(), environmentProvider.get(), settingsProvider.get(), tokenProvider.get());
  }
}
