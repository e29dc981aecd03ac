/*
 * Supplies a Repository by resolving an AccountStore and EnvironmentUrls and handing them to
 * AppModule.provideRepository. Nothing is resolved when the factory is built through the
 * constructor or create. Each get() resolves both providers again and calls the module once.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.data.account.AccountStore;
import com.yandex.passport.internal.data.account.Repository;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link Repository}.
 */
public final class ProvideRepositoryFactory implements Factory<Repository> {
  public final AppModule module;

  public final Provider<AccountStore> clientProvider;

  public final Provider<EnvironmentUrls> environmentProvider;

  public ProvideRepositoryFactory(AppModule module,
      Provider<AccountStore> clientProvider,
      Provider<EnvironmentUrls> environmentProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Repository get() {
    // Arguments are evaluated left to right, so the AccountStore provider runs before the
    // EnvironmentUrls provider, and a failure in either skips the module call.
    return provideRepository(module, clientProvider.get(), environmentProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule module,
      Provider<AccountStore> clientProvider, Provider<EnvironmentUrls> environmentProvider) {
    return new ProvideRepositoryFactory(module, clientProvider, environmentProvider);
  }

  public static Repository provideRepository(AppModule instance, AccountStore client,
      EnvironmentUrls environment) {
    // The static form lets callers pass ready instances while applying the same non-null check as
    // get(); a null module result raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRepository(client, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
