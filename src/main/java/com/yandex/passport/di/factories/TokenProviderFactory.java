/*
 * Produces EventReporter from an AccountContext by calling ServiceModule.provideReporterWrapper.
 * AccountDaoFactory, AuthClientFactory and AuthRepositoryFactory each take an EventReporter
 * provider, which this factory can serve.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.EventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenProviderFactory implements Factory<EventReporter> {
  public final ServiceModule module;

  public final Provider<AccountContext> keystoreProvider;

  public TokenProviderFactory(ServiceModule module, Provider<AccountContext> keystoreProvider) {
    this.module = module;
    this.keystoreProvider = keystoreProvider;
  }

  public static TokenProviderFactory create(ServiceModule module,
      Provider<AccountContext> keystoreProvider) {
    return new TokenProviderFactory(module, keystoreProvider);
  }

  public static EventReporter provideTokenProvider(ServiceModule instance,
      AccountContext keystore) {
    // Delegates to provideReporterWrapper. A null return makes checkNotNull throw a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideReporterWrapper(keystore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventReporter get() {
    // Resolves the AccountContext provider and calls the module on each invocation, with no
    // caching.
    return provideTokenProvider(module, keystoreProvider.get());
  }
}
