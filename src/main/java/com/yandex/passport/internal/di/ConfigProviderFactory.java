/*
 * Supplies a new ClientInfo on every get() call, built from the Config the single provider returns
 * at that moment; create is a static shorthand for the constructor.
 */
package com.yandex.passport.internal.di;

import com.yandex.passport.internal.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigProviderFactory implements Factory<ClientInfo> {
  public final Provider<Config> sourceProvider;

  public ConfigProviderFactory(Provider<Config> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ClientInfo get() {
    return new ClientInfo(sourceProvider.get())
        ;
  }

  public static ConfigProviderFactory create(Provider<Config> sourceProvider) {
    return new ConfigProviderFactory(sourceProvider);
  }
}
