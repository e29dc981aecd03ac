/*
 * Supplies a DatabaseHelper from com.yandex.passport.db by passing a resolved Android Context to
 * CoreModule.provideDatabaseHelper, once per get() call.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.db.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link DatabaseHelper}.
 */
public final class ProvideStorageFactory implements Factory<DatabaseHelper> {
  public final CoreModule module;

  public final Provider<Context> contextProvider;

  public ProvideStorageFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelper get() {
    // The Context is resolved only here, so a failing provider surfaces on each get() rather than
    // at construction.
    return provideStorage(module, contextProvider.get());
  }

  public static ProvideStorageFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideStorageFactory(module, contextProvider);
  }

  public static DatabaseHelper provideStorage(CoreModule instance, Context context) {
    // A null from the module throws NullPointerException with this message; otherwise the helper
    // is returned unchanged.
    return Preconditions.checkNotNull(instance.provideDatabaseHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
