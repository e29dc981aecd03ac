/*
 * Supplies ExperimentsStorage by passing a Context and an ApiConfig from their providers to
 * ServiceModule.provideAccountHelper, and fails fast if that method returns null.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.experiments.ExperimentsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<ExperimentsStorage> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<ApiConfig> networkConfigProvider;

  public AnalyticsFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<ApiConfig> networkConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  public static AnalyticsFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiConfig> networkConfigProvider) {
    return new AnalyticsFactory(module, contextProvider, networkConfigProvider);
  }

  public static ExperimentsStorage provideAnalytics(ServiceModule instance, Context context,
      ApiConfig config) {
    // The module method called is provideAccountHelper. If it returns null, checkNotNull throws a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideAccountHelper(context, config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentsStorage get() {
    // The Context is resolved before the ApiConfig. If either provider throws, the module method
    // is never reached, and each call builds a fresh result.
    return provideAnalytics(module, contextProvider.get(), networkConfigProvider.get());
  }
}
