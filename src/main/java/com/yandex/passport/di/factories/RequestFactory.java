/*
 * Supplies an AuthApi by passing seven values to BackendModule.provideProdClient, in this order:
 * OkHttpClient, ApiClient, RequestHelper, a Map from Integer to String, ClientCredentials,
 * ApiConfig2 and Config. It differs from RequestBuilderFactory only by that map and by calling
 * provideProdClient instead of provideRcClient. Providers are stored at construction and are all
 * read again on each get call.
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

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RequestFactory implements Factory<AuthApi> {
  public final BackendModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Provider fields are matched to module arguments by position, not by name. hostProvider holds
   * the ApiClient, interceptorProvider the RequestHelper, cookieProvider the ClientCredentials and
   * clientInfoProvider the ApiConfig2.
   */
  public final Provider<ApiClient> hostProvider;

  public final Provider<RequestHelper> interceptorProvider;

  /**
   * The map is handed to provideProdClient as the provider returns it. This factory does not read
   * it, check it or copy it.
   */
  public final Provider<Map<Integer, String>> headersProvider;

  public final Provider<ClientCredentials> cookieProvider;

  public final Provider<ApiConfig2> clientInfoProvider;

  public final Provider<Config> environmentProvider;

  public RequestFactory(BackendModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiClient> hostProvider, Provider<RequestHelper> interceptorProvider,
      Provider<Map<Integer, String>> headersProvider, Provider<ClientCredentials> cookieProvider,
      Provider<ApiConfig2> clientInfoProvider, Provider<Config> environmentProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.hostProvider = hostProvider;
    this.interceptorProvider = interceptorProvider;
    this.headersProvider = headersProvider;
    this.cookieProvider = cookieProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AuthApi get() {
    // The seven providers are queried left to right, so the map is resolved fourth. Only the
    // returned AuthApi is checked for null; it throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideProdClient(okHttpClientProvider.get(), hostProvider.get(), interceptorProvider.get(), headersProvider.get(), cookieProvider.get(), clientInfoProvider.get(), environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestFactory create(BackendModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ApiClient> hostProvider,
      Provider<RequestHelper> interceptorProvider, Provider<Map<Integer, String>> headersProvider,
      Provider<ClientCredentials> cookieProvider, Provider<ApiConfig2> clientInfoProvider,
      Provider<Config> environmentProvider) {
    return new RequestFactory(module, okHttpClientProvider, hostProvider, interceptorProvider, headersProvider, cookieProvider, clientInfoProvider, environmentProvider);
  }

  /**
   * Static path taking the seven resolved values in the same order as get. Each parameter name
   * repeats the name of the matching field, not its type.
   */
  public static AuthApi provideAuthApi(BackendModule instance, OkHttpClient okHttpClient,
      ApiClient host, RequestHelper interceptor, Map<Integer, String> headers,
      ClientCredentials cookie, ApiConfig2 clientInfo, Config environment) {
    return Preconditions.checkNotNull(instance.provideProdClient(okHttpClient, host, interceptor, headers, cookie, clientInfo, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
