/*
 * Supplies a SharedStorage by resolving one PreferenceStorage from its provider and passing it to
 * CoreModule.provideSharedStorage. Both steps repeat on every get() call, and a null from the
 * module becomes a NullPointerException.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.db.SharedStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link SharedStorage}.
 */
public final class ProvideDataSourceFactory implements Factory<SharedStorage> {
  public final CoreModule module;

  public final Provider<PreferenceStorage> sourceProvider;

  public ProvideDataSourceFactory(CoreModule module,
      Provider<PreferenceStorage> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SharedStorage get() {
    // The provider is queried only here, not at construction, so a failure in resolving
    // PreferenceStorage surfaces from get().
    return provideDataSource(module, sourceProvider.get());
  }

  public static ProvideDataSourceFactory create(CoreModule module,
      Provider<PreferenceStorage> sourceProvider) {
    return new ProvideDataSourceFactory(module, sourceProvider);
  }

  public static SharedStorage provideDataSource(CoreModule instance,
      PreferenceStorage source) {
    // The static form takes a ready PreferenceStorage and applies the same non-null check that
    // get() relies on.
    return Preconditions.checkNotNull(instance.provideSharedStorage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
