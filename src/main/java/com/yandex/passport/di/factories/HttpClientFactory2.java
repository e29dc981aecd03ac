/*
 * Supplies an OkHttpClient made by BackendModule.provideOkHttpClient from the Config held in
 * environmentProvider. get does not cache, so each call asks the module for a client again.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientFactory2 implements Factory<OkHttpClient> {
  public final BackendModule module;

  public final Provider<Config> environmentProvider;

  public HttpClientFactory2(BackendModule module, Provider<Config> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Config provider is read only here. A null client throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideOkHttpClient(environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpClientFactory2 create(BackendModule module,
      Provider<Config> environmentProvider) {
    return new HttpClientFactory2(module, environmentProvider);
  }

  /**
   * Builds the client from a Config the caller already has, skipping the provider.
   */
  public static OkHttpClient provideHttpClient(BackendModule instance, Config environment) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
