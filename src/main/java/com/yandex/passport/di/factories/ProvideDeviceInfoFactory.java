/*
 * Supplies LocalSettings by resolving an Android Context and passing it to
 * CoreModule.provideSettings on each get() call; building the factory only stores the module and
 * provider.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.db.LocalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link LocalSettings}.
 */
public final class ProvideDeviceInfoFactory implements Factory<LocalSettings> {
  public final CoreModule module;

  public final Provider<Context> contextProvider;

  public ProvideDeviceInfoFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalSettings get() {
    // The Context is resolved lazily, once per call.
    return provideDeviceInfo(module, contextProvider.get());
  }

  public static ProvideDeviceInfoFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideDeviceInfoFactory(module, contextProvider);
  }

  public static LocalSettings provideDeviceInfo(CoreModule instance, Context context) {
    // Calls the module's provideSettings with the context. A null result throws
    // NullPointerException carrying this message; any other result is returned as is.
    return Preconditions.checkNotNull(instance.provideSettings(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
