/*
 * Supplies Mapper from a Context alone by calling ServiceModule.provideLocalStorage, and rejects a
 * null result.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.experiments.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperFactory implements Factory<Mapper> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public MapperFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MapperFactory create(ServiceModule module, Provider<Context> contextProvider) {
    return new MapperFactory(module, contextProvider);
  }

  public static Mapper provideMapper(ServiceModule instance, Context context) {
    // The module method invoked is provideLocalStorage. A null return makes checkNotNull throw a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideLocalStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Mapper get() {
    // Resolves the Context provider on each call, then calls the module again. No Mapper is kept
    // between calls.
    return provideMapper(module, contextProvider.get());
  }
}
