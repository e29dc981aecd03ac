/*
 * Supplies the backend URL string that BackendModule.provideBackendUrl derives from the Config in
 * environmentProvider, reading that provider anew on each get call.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseUrlFactory implements Factory<String> {
  public final BackendModule module;

  public final Provider<Config> environmentProvider;

  public BaseUrlFactory(BackendModule module, Provider<Config> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public String get() {
    // A null URL throws a NullPointerException with this message. An empty string is not null, so
    // it passes this check.
    return Preconditions.checkNotNull(module.provideBackendUrl(environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseUrlFactory create(BackendModule module,
      Provider<Config> environmentProvider) {
    return new BaseUrlFactory(module, environmentProvider);
  }

  /**
   * Takes a Config that is already resolved, so no provider lookup happens.
   */
  public static String provideBaseUrl(BackendModule instance, Config environment) {
    return Preconditions.checkNotNull(instance.provideBackendUrl(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
