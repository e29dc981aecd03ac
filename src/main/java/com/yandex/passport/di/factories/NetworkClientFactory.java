/*
 * Supplies a BitmapCache by passing the OkHttpClient from its provider to
 * BackendModule.provideHttpService. The client is not resolved when the factory is built, only
 * when get is called.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.api.cache.BitmapCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkClientFactory implements Factory<BitmapCache> {
  public final BackendModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkClientFactory(BackendModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BitmapCache get() {
    // The module method called is provideHttpService, and its result is bound as a BitmapCache. A
    // null return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideHttpService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkClientFactory create(BackendModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkClientFactory(module, okHttpClientProvider);
  }

  /**
   * Static variant for callers that already hold an OkHttpClient. It makes the same
   * provideHttpService call.
   */
  public static BitmapCache provideNetworkClient(BackendModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideHttpService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
