/*
 * Produces Scheduler from a Context and a Config by calling ServiceModule.provideTokenStorage, and
 * throws instead of returning null.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.Config;
import com.yandex.passport.a.push.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory<Scheduler> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<Config> configProvider;

  public SchedulerFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<Config> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static SchedulerFactory create(ServiceModule module, Provider<Context> contextProvider,
      Provider<Config> configProvider) {
    return new SchedulerFactory(module, contextProvider, configProvider);
  }

  public static Scheduler provideScheduler(ServiceModule instance, Context context,
      Config config) {
    // The module method invoked is provideTokenStorage. A null return makes checkNotNull throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTokenStorage(context, config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Scheduler get() {
    // The Context is resolved first, then Config. Each call invokes the module method again.
    return provideScheduler(module, contextProvider.get(), configProvider.get());
  }
}
