/*
 * Supplies a ClientInfo by passing the current Config and ExperimentsSchema to
 * ServiceModule.provideClientInfo. Both providers are held unread until get runs, and each get
 * call reads them again and calls the module again.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.auth.ClientInfo;
import com.yandex.passport.experiments.ExperimentsSchema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientInfoFactory implements Factory<ClientInfo> {
  public final ServiceModule module;

  public final Provider<Config> environmentProvider;

  public final Provider<ExperimentsSchema> experimentsSchemaProvider;

  public ClientInfoFactory(ServiceModule module, Provider<Config> environmentProvider,
      Provider<ExperimentsSchema> experimentsSchemaProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.experimentsSchemaProvider = experimentsSchemaProvider;
  }

  @Override
  public ClientInfo get() {
    // Config is read before ExperimentsSchema because Java evaluates arguments left to right. If
    // provideClientInfo returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideClientInfo(environmentProvider.get(), experimentsSchemaProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientInfoFactory create(ServiceModule module,
      Provider<Config> environmentProvider, Provider<ExperimentsSchema> experimentsSchemaProvider) {
    return new ClientInfoFactory(module, environmentProvider, experimentsSchemaProvider);
  }

  /**
   * Static variant for callers that already have both values. It calls the module method directly,
   * with the same null check.
   */
  public static ClientInfo provideClientInfo(ServiceModule instance, Config environment,
      ExperimentsSchema experimentsSchema) {
    return Preconditions.checkNotNull(instance.provideClientInfo(environment, experimentsSchema), "Cannot return null from a non-@Nullable @Provides method");
  }
}
