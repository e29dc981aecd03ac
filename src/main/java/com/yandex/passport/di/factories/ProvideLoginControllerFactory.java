/*
 * Supplies an AccountRepository by resolving an AccountStorage and an ApiConfig and passing them,
 * in that order, to AppModule.provideLoginController. Both dependencies are fetched anew on each
 * get() call, and nothing is resolved when the factory is built.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.data.account.AccountStorage;
import com.yandex.passport.internal.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link AccountRepository}.
 */
public final class ProvideLoginControllerFactory implements Factory<AccountRepository> {
  public final AppModule module;

  public final Provider<AccountStorage> tokenProvider;

  public final Provider<ApiConfig> configProvider;

  public ProvideLoginControllerFactory(AppModule module, Provider<AccountStorage> tokenProvider,
      Provider<ApiConfig> configProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AccountRepository get() {
    // The AccountStorage provider is queried before the ApiConfig one. If either throws, the
    // module is not called, and a failure in the first also keeps the second from being queried.
    return provideLoginController(module, tokenProvider.get(), configProvider.get());
  }

  public static ProvideLoginControllerFactory create(AppModule module,
      Provider<AccountStorage> tokenProvider, Provider<ApiConfig> configProvider) {
    return new ProvideLoginControllerFactory(module, tokenProvider, configProvider);
  }

  public static AccountRepository provideLoginController(AppModule instance, AccountStorage token,
      ApiConfig config) {
    // A null from the module throws NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNull(instance.provideLoginController(token, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
