/*
 * Supplies Authorizer objects through the Dagger Factory interface, building each one from a
 * PreferenceStorage and an ApiConfig taken from the two providers.
 */
package com.yandex.passport.internal.di;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizerFactory implements Factory<Authorizer> {
  public final Provider<PreferenceStorage> storeProvider;

  public final Provider<ApiConfig> helperProvider;

  public AuthorizerFactory(Provider<PreferenceStorage> storeProvider,
                           Provider<ApiConfig> helperProvider) {
    this.storeProvider = storeProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Authorizer get() {
    // Each call makes a new Authorizer and asks both providers at that moment, storage first, so
    // whether the dependencies are shared is up to the providers.
    return new Authorizer(storeProvider.get(), helperProvider.get())
        ;
  }

  public static AuthorizerFactory create(Provider<PreferenceStorage> storeProvider,
                                         Provider<ApiConfig> helperProvider) {
    return new AuthorizerFactory(storeProvider, helperProvider);
  }
}
