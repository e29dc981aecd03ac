/*
 * Supplies ApiConfig with no injected dependencies. get() calls ServiceModule.provideCoreConfig
 * and rejects a null result.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkConfigFactory implements Factory<ApiConfig> {
  public final ServiceModule module;

  public NetworkConfigFactory(ServiceModule module) {
    this.module = module;
  }

  public static NetworkConfigFactory create(ServiceModule module) {
    return new NetworkConfigFactory(module);
  }

  public static ApiConfig provideNetworkConfig(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideCoreConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiConfig get() {
    // With no providers to resolve, each call is just a fresh call to provideCoreConfig.
    return provideNetworkConfig(module);
  }
}
