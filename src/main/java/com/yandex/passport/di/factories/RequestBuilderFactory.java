/*
 * Supplies an AuthApi by passing six values to BackendModule.provideRcClient: OkHttpClient,
 * ApiClient, RequestHelper, ClientCredentials, ApiConfig2 and Config, in that order. Each value
 * comes from its own provider, and the constructor and create only store them. Every get call
 * re-reads all six and builds afresh, with no caching. RequestFactory also yields an AuthApi, but
 * it calls provideProdClient with an extra map argument.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.RequestHelper;
import com.yandex.passport.network.ApiClient;
import com.yandex.passport.internal.network.backend.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RequestBuilderFactory implements Factory<AuthApi> {
  public final BackendModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<ApiClient> apiClientProvider;

  public final Provider<RequestHelper> requestHelperProvider;

  public final Provider<ClientCredentials> clientCredentialsProvider;

  public final Provider<ApiConfig2> apiConfig2Provider;

  public final Provider<Config> environmentProvider;

  /**
   * Parameters are positional and must match the field each is stored in. Swapping two of the same
   * type, such as two providers passed in the wrong order, would compile only where the generic
   * types agree.
   */
  public RequestBuilderFactory(BackendModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiClient> apiClientProvider, Provider<RequestHelper> requestHelperProvider,
      Provider<ClientCredentials> clientCredentialsProvider, Provider<ApiConfig2> apiConfig2Provider,
      Provider<Config> environmentProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiClientProvider = apiClientProvider;
    this.requestHelperProvider = requestHelperProvider;
    this.clientCredentialsProvider = clientCredentialsProvider;
    this.apiConfig2Provider = apiConfig2Provider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AuthApi get() {
    // Providers are queried left to right, starting with OkHttpClient and ending with Config. A
    // null AuthApi throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRcClient(okHttpClientProvider.get(), apiClientProvider.get(), requestHelperProvider.get(), clientCredentialsProvider.get(), apiConfig2Provider.get(), environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestBuilderFactory create(BackendModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ApiClient> apiClientProvider,
      Provider<RequestHelper> requestHelperProvider, Provider<ClientCredentials> clientCredentialsProvider,
      Provider<ApiConfig2> apiConfig2Provider, Provider<Config> environmentProvider) {
    return new RequestBuilderFactory(module, okHttpClientProvider, apiClientProvider, requestHelperProvider, clientCredentialsProvider, apiConfig2Provider, environmentProvider);
  }

  /**
   * Calls provideRcClient directly with resolved values, for callers that do not hold providers.
   * The argument order is the same as in get.
   */
  public static AuthApi provideAuthApi(BackendModule instance, OkHttpClient okHttpClient,
      ApiClient apiClient, RequestHelper requestHelper, ClientCredentials clientCredentials,
      ApiConfig2 apiConfig2, Config environment) {
    return Preconditions.checkNotNull(instance.provideRcClient(okHttpClient, apiClient, requestHelper, clientCredentials, apiConfig2, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
