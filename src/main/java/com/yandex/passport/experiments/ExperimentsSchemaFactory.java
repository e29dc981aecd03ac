/*
 * Dependency-injection factory that builds an ExperimentsSchema from a storage and a second
 * injected dependency.
 */
package com.yandex.passport.experiments;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsSchemaFactory implements Factory<ExperimentsSchema> {
  public final Provider<ExperimentsStorage> storageProvider;
  public final Provider<Mapper> preferencesProvider;

  @Override
  public ExperimentsSchema get() {
    // Nothing is cached: each get call makes a new schema and asks both providers again.
    return new ExperimentsSchema(storageProvider.get(), preferencesProvider.get());
  }

  /**
   * Static creator that is the same as calling the constructor; both providers are stored and read
   * only in get.
   */
  public static ExperimentsSchemaFactory create(Provider<ExperimentsStorage> storageProvider, Provider<Mapper> preferencesProvider) {
    return new ExperimentsSchemaFactory(storageProvider, preferencesProvider);
  }

  public ExperimentsSchemaFactory(Provider<ExperimentsStorage> storageProvider, Provider<Mapper> preferencesProvider) {
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
  }
}
