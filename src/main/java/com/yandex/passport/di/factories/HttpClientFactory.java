/*
 * Supplies HttpClient by passing a Context and a ClientInfo from their providers to
 * ServiceModule.provideHttpClient, and throws if the module returns null.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.HttpClient;
import com.yandex.passport.internal.di.ClientInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpClientFactory implements Factory<HttpClient> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<ClientInfo> clientInfoProvider;

  public HttpClientFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<ClientInfo> clientInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientInfoProvider = clientInfoProvider;
  }

  public static HttpClientFactory create(ServiceModule module, Provider<Context> contextProvider,
      Provider<ClientInfo> clientInfoProvider) {
    return new HttpClientFactory(module, contextProvider, clientInfoProvider);
  }

  public static HttpClient provideHttpClient(ServiceModule instance, Context context,
      ClientInfo clientInfo) {
    // If provideHttpClient returns null, checkNotNull throws a NullPointerException with this
    // message instead of letting null reach callers.
    return Preconditions.checkNotNull(instance.provideHttpClient(context, clientInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpClient get() {
    // The Context is resolved first, then ClientInfo, and a fresh module call follows on every
    // invocation.
    return provideHttpClient(module, contextProvider.get(), clientInfoProvider.get());
  }
}
