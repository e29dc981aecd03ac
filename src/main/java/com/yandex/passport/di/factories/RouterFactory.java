/*
 * Produces Router from EnvironmentUrls and AccountStorage by calling
 * ServiceModule.provideSyncScheduler, and rejects a null result. Both dependencies are resolved on
 * each get().
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.di.Router;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterFactory implements Factory<Router> {
  public final ServiceModule module;

  public final Provider<EnvironmentUrls> environmentProvider;

  public final Provider<AccountStorage> tokenDaoProvider;

  public RouterFactory(ServiceModule module, Provider<EnvironmentUrls> environmentProvider,
      Provider<AccountStorage> tokenDaoProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.tokenDaoProvider = tokenDaoProvider;
  }

  public static RouterFactory create(ServiceModule module,
      Provider<EnvironmentUrls> environmentProvider, Provider<AccountStorage> tokenDaoProvider) {
    return new RouterFactory(module, environmentProvider, tokenDaoProvider);
  }

  public static Router provideRouter(ServiceModule instance,
      EnvironmentUrls environmentUrls, AccountStorage tokenDao) {
    // Delegates to provideSyncScheduler. If it returns null, checkNotNull throws a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSyncScheduler(environmentUrls, tokenDao), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Router get() {
    // EnvironmentUrls is resolved before AccountStorage. Nothing is retained between calls, so
    // each call yields whatever the module builds afresh.
    return provideRouter(module, environmentProvider.get(), tokenDaoProvider.get());
  }
}
