/*
 * Supplies a DatabaseOpenHelper built by ServiceModule.provideDatabaseHelper from an Android
 * Context. The Context provider is only read when get runs.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.data.database.DatabaseOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseOpenHelper> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public DatabaseHelperFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    // Each call reads the Context provider and calls provideDatabaseHelper again. A null helper
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDatabaseHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseHelperFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new DatabaseHelperFactory(module, contextProvider);
  }

  /**
   * Static form taking an already resolved Context, with the same null check.
   */
  public static DatabaseOpenHelper provideDatabaseHelper(ServiceModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabaseHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
