/*
 * Supplies a PassportUrlBuilder to a Dagger graph by passing the ApiConfig2, ClientCredentials and
 * Config from three providers to BackendModule.provideProdConfig. The constructor and create only
 * store the module and the providers, so nothing is resolved until get runs. get keeps no result:
 * each call queries all three providers and calls the module again.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiFactory implements Factory<PassportUrlBuilder> {
  public final BackendModule module;

  public final Provider<ApiConfig2> apiConfig2Provider;

  public final Provider<ClientCredentials> clientCredentialsProvider;

  public final Provider<Config> environmentProvider;

  public ApiFactory(BackendModule module, Provider<ApiConfig2> apiConfig2Provider,
      Provider<ClientCredentials> clientCredentialsProvider, Provider<Config> environmentProvider) {
    this.module = module;
    this.apiConfig2Provider = apiConfig2Provider;
    this.clientCredentialsProvider = clientCredentialsProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public PassportUrlBuilder get() {
    // Arguments are evaluated left to right, so the ApiConfig2 provider is queried first. If
    // provideProdConfig returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(module.provideProdConfig(apiConfig2Provider.get(), clientCredentialsProvider.get(), environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiFactory create(BackendModule module, Provider<ApiConfig2> apiConfig2Provider,
      Provider<ClientCredentials> clientCredentialsProvider, Provider<Config> environmentProvider) {
    return new ApiFactory(module, apiConfig2Provider, clientCredentialsProvider, environmentProvider);
  }

  /**
   * Does the same work as get for a caller that already holds the three values, so no Provider is
   * involved.
   */
  public static PassportUrlBuilder provideApi(BackendModule instance, ApiConfig2 apiConfig2,
      ClientCredentials clientCredentials, Config environment) {
    return Preconditions.checkNotNull(instance.provideProdConfig(apiConfig2, clientCredentials, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
