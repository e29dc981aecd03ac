/*
 * Produces SyncService by passing Config, SharedStorage, AccountStorage, AccountStore and
 * EnvironmentUrls to ServiceModule.providePushTokenHandler. The SharedStorage type is the one
 * CoreModule.provideSharedStorage binds, so in a graph that includes CoreModule that binding
 * supplies it. Every get() resolves all five providers and calls the module again, and a null
 * result is rejected.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.Config;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.db.SharedStorage;
import com.yandex.passport.a.push.SyncService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncServiceFactory implements Factory<SyncService> {
  public final ServiceModule module;

  public final Provider<Config> configProvider;

  public final Provider<SharedStorage> sharedStorageProvider;

  public final Provider<AccountStorage> tokenDaoProvider;

  public final Provider<AccountStore> accountStoreProvider;

  public final Provider<EnvironmentUrls> environmentProvider;

  /**
   * The five provider types are all distinct, so a swapped argument fails to compile rather than
   * wiring the wrong dependency.
   */
  public SyncServiceFactory(ServiceModule module, Provider<Config> configProvider,
      Provider<SharedStorage> sharedStorageProvider, Provider<AccountStorage> tokenDaoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<EnvironmentUrls> environmentProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.sharedStorageProvider = sharedStorageProvider;
    this.tokenDaoProvider = tokenDaoProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.environmentProvider = environmentProvider;
  }

  public static SyncServiceFactory create(ServiceModule module,
      Provider<Config> configProvider, Provider<SharedStorage> sharedStorageProvider,
      Provider<AccountStorage> tokenDaoProvider, Provider<AccountStore> accountStoreProvider,
      Provider<EnvironmentUrls> environmentProvider) {
    return new SyncServiceFactory(module, configProvider, sharedStorageProvider, tokenDaoProvider, accountStoreProvider, environmentProvider);
  }

  public static SyncService provideSyncService(ServiceModule instance,
      Config config, SharedStorage storage, AccountStorage tokenDao,
      AccountStore store, EnvironmentUrls environmentUrls) {
    // Forwards the arguments to providePushTokenHandler in the same order. A null return makes
    // checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(instance.providePushTokenHandler(config, storage, tokenDao, store, environmentUrls), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SyncService get() {
    // Resolves Config, SharedStorage, AccountStorage, AccountStore and EnvironmentUrls in that
    // order before the module call. A failure in any provider stops the rest.
    return provideSyncService(module, configProvider.get(), sharedStorageProvider.get(), tokenDaoProvider.get(), accountStoreProvider.get(), environmentProvider.get());
  }
}
