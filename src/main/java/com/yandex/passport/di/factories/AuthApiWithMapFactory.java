/*
 * Supplies an AuthApi built by BackendModule.provideTestClient, which takes the five inputs the
 * other AuthApi factories use plus a Map from Integer keys to String values. The map is passed
 * fourth, between the RequestHelper and the ClientCredentials, and the constructor, create and the
 * static provideAuthApiWithMap all keep that same position. get resolves every provider on each
 * call and delegates to the static method. A null result from the module is turned into a
 * NullPointerException.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.RequestHelper;
import com.yandex.passport.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthApiWithMapFactory implements Factory<com.yandex.passport.internal.network.backend.AuthApi> {

    public final BackendModule module;
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<RequestHelper> urlConfigProvider;
    /**
     * The map is neither read nor altered here; the reference from the provider goes straight to
     * provideTestClient.
     */
    public final Provider<Map<Integer, String>> headersProvider;
    public final Provider<ClientCredentials> httpConfigProvider;
    public final Provider<ApiConfig2> apiConfigProvider;
    public final Provider<Config> loggerProvider;

    /**
     * Parameter order must stay in step with provideTestClient's order; since the neighbouring
     * types differ, a swapped argument fails to compile rather than passing wrong values.
     */
    public AuthApiWithMapFactory(
            BackendModule module,
            Provider<OkHttpClient> clientProvider,
            Provider<ApiClient> apiClientProvider,
            Provider<RequestHelper> urlConfigProvider,
            Provider<Map<Integer, String>> headersProvider,
            Provider<ClientCredentials> httpConfigProvider,
            Provider<ApiConfig2> apiConfigProvider,
            Provider<Config> loggerProvider
    ) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.apiClientProvider = apiClientProvider;
        this.urlConfigProvider = urlConfigProvider;
        this.headersProvider = headersProvider;
        this.httpConfigProvider = httpConfigProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.loggerProvider = loggerProvider;
    }

    public static AuthApiWithMapFactory create(
            BackendModule module,
            Provider<OkHttpClient> clientProvider,
            Provider<ApiClient> apiClientProvider,
            Provider<RequestHelper> urlConfigProvider,
            Provider<Map<Integer, String>> headersProvider,
            Provider<ClientCredentials> httpConfigProvider,
            Provider<ApiConfig2> apiConfigProvider,
            Provider<Config> loggerProvider
    ) {
        return new AuthApiWithMapFactory(module, clientProvider, apiClientProvider, urlConfigProvider, headersProvider, httpConfigProvider, apiConfigProvider, loggerProvider);
    }

    /**
     * No argument is checked for null here; a null map or client reaches the module as is, and
     * only the returned AuthApi is checked.
     */
    public static com.yandex.passport.internal.network.backend.AuthApi provideAuthApiWithMap(
            BackendModule module,
            OkHttpClient client,
            ApiClient apiClient,
            RequestHelper urlConfig,
            Map<Integer, String> headers,
            ClientCredentials httpConfig,
            ApiConfig2 apiConfig,
            Config logger
    ) {
        return Preconditions.checkNotNull(
                module.provideTestClient(client, apiClient, urlConfig, headers, httpConfig, apiConfig, logger),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public com.yandex.passport.internal.network.backend.AuthApi get() {
        // The headers provider is asked fifth, after the RequestHelper provider and before the
        // ClientCredentials provider, matching the order of the fields; an exception from any
        // provider stops the remaining ones from being asked.
        return provideAuthApiWithMap(
                this.module,
                this.clientProvider.get(),
                this.apiClientProvider.get(),
                this.urlConfigProvider.get(),
                this.headersProvider.get(),
                this.httpConfigProvider.get(),
                this.apiConfigProvider.get(),
                this.loggerProvider.get()
        );
    }
}
