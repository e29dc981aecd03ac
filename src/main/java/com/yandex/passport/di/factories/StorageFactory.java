/*
 * Supplies a Storage by passing an Android Context and a DatabaseHelper to
 * ServiceModule.provideStorage. The DatabaseHelper is carried by the field named
 * preferencesProvider. Both providers are read in that order on every get call and never at
 * construction.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.persistence.DatabaseHelper;
import com.yandex.passport.internal.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageFactory implements Factory<Storage> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<DatabaseHelper> preferencesProvider;

  public StorageFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<DatabaseHelper> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Storage get() {
    // Context is resolved before the DatabaseHelper. A null Storage from provideStorage throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideStorage(contextProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<DatabaseHelper> preferencesProvider) {
    return new StorageFactory(module, contextProvider, preferencesProvider);
  }

  /**
   * Static variant using resolved instances. It has the same argument order and the same null
   * check as get.
   */
  public static Storage provideStorage(ServiceModule instance, Context context,
      DatabaseHelper preferences) {
    return Preconditions.checkNotNull(instance.provideStorage(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
