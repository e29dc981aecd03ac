/*
 * Supplies EnvironmentAccounts through the Dagger Factory interface, each built from a Context and
 * an EnvironmentUrls drawn from the two providers held in public fields.
 */
package com.yandex.passport.internal.di;

import android.content.Context;

import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentAccountsFactory implements Factory<EnvironmentAccounts> {
  public final Provider<Context> contextProvider;

  public final Provider<EnvironmentUrls> accountsProvider;

  public EnvironmentAccountsFactory(Provider<Context> contextProvider,
                                    Provider<EnvironmentUrls> accountsProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public EnvironmentAccounts get() {
    // No instance is kept: every call constructs a new EnvironmentAccounts, reading the context
    // provider before the EnvironmentUrls provider, in constructor argument order.
    return new EnvironmentAccounts(contextProvider.get(), accountsProvider.get())
        ;
  }

  public static EnvironmentAccountsFactory create(Provider<Context> contextProvider,
                                                  Provider<EnvironmentUrls> accountsProvider) {
    return new EnvironmentAccountsFactory(contextProvider, accountsProvider);
  }
}
