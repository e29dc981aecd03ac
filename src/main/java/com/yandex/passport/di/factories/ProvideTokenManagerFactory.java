/*
 * Supplies a TokenManager from an AccountStorage, an AccountStore and EnvironmentUrls. get()
 * resolves these in that order and passes them positionally to AppModule.provideTokenManager. The
 * constructor and create only keep references, so every get() resolves all three providers and
 * calls the module again.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.data.account.AccountStorage;
import com.yandex.passport.internal.data.account.AccountStore;
import com.yandex.passport.internal.data.repository.TokenManager;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link TokenManager}.
 */
public final class ProvideTokenManagerFactory implements Factory<TokenManager> {
  public final AppModule module;

  /**
   * Match this field by its type, not its name: it supplies the AccountStorage that becomes the
   * first module argument, ahead of the AccountStore and EnvironmentUrls values.
   */
  public final Provider<AccountStorage> tokenProvider;

  public final Provider<AccountStore> clientProvider;

  public final Provider<EnvironmentUrls> environmentProvider;

  public ProvideTokenManagerFactory(AppModule module,
      Provider<AccountStorage> tokenProvider, Provider<AccountStore> clientProvider,
      Provider<EnvironmentUrls> environmentProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TokenManager get() {
    // Providers are queried left to right. A failure in an earlier one keeps the later providers
    // from being queried and the module from being called.
    return provideTokenManager(module, tokenProvider.get(), clientProvider.get(), environmentProvider.get());
  }

  public static ProvideTokenManagerFactory create(AppModule module,
      Provider<AccountStorage> tokenProvider, Provider<AccountStore> clientProvider,
      Provider<EnvironmentUrls> environmentProvider) {
    return new ProvideTokenManagerFactory(module, tokenProvider, clientProvider, environmentProvider);
  }

  public static TokenManager provideTokenManager(AppModule instance, AccountStorage token,
      AccountStore client, EnvironmentUrls environment) {
    // Takes already-resolved values in the module's parameter order. A null result throws
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideTokenManager(token, client, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
