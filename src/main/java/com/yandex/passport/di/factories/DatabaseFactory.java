/*
 * Supplies a Database by passing an Android Context and an AccountDao to
 * ServiceModule.provideDatabase. Both providers are stored without being read. Every get call
 * queries them in that order and asks the module for a new result, since nothing is cached here.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.data.accounts.AccountDao;
import com.yandex.passport.internal.data.database.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<Database> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AccountDao> accountDaoProvider;

  public DatabaseFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<AccountDao> accountDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountDaoProvider = accountDaoProvider;
  }

  @Override
  public Database get() {
    // A null Database from provideDatabase surfaces as a NullPointerException with this message,
    // not as a null injected into dependents.
    return Preconditions.checkNotNull(module.provideDatabase(contextProvider.get(), accountDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseFactory create(ServiceModule module, Provider<Context> contextProvider,
      Provider<AccountDao> accountDaoProvider) {
    return new DatabaseFactory(module, contextProvider, accountDaoProvider);
  }

  /**
   * Lets a caller that already has a Context and an AccountDao obtain the Database without going
   * through providers.
   */
  public static Database provideDatabase(ServiceModule instance, Context context, AccountDao accountDao) {
    return Preconditions.checkNotNull(instance.provideDatabase(context, accountDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
