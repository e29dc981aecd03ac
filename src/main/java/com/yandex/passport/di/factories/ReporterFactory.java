/*
 * Produces ExperimentsSchema by combining an ExperimentsStorage and a Mapper through
 * ServiceModule.provideAccountInfoStore, and throws if that call returns null.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.experiments.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReporterFactory implements Factory<ExperimentsSchema> {
  public final ServiceModule module;

  public final Provider<ExperimentsStorage> analyticsProvider;

  public final Provider<Mapper> mapperProvider;

  public ReporterFactory(ServiceModule module, Provider<ExperimentsStorage> analyticsProvider,
      Provider<Mapper> mapperProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ReporterFactory create(ServiceModule module,
      Provider<ExperimentsStorage> analyticsProvider, Provider<Mapper> mapperProvider) {
    return new ReporterFactory(module, analyticsProvider, mapperProvider);
  }

  public static ExperimentsSchema provideReporter(ServiceModule instance,
      ExperimentsStorage analytics, Mapper mapper) {
    // The module method called is provideAccountInfoStore. A null result makes checkNotNull throw
    // a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideAccountInfoStore(analytics, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentsSchema get() {
    // The ExperimentsStorage is resolved before the Mapper. When these providers are
    // AnalyticsFactory and MapperFactory, both of their module methods run on every call.
    return provideReporter(module, analyticsProvider.get(), mapperProvider.get());
  }
}
