/*
 * Supplies a StatefulReporter by passing the AccountContext from its provider to
 * ServiceModule.provideRequestHelper. The provider is read on each get call, never at
 * construction.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.StatefulReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsFactory implements Factory<StatefulReporter> {
  public final ServiceModule module;

  public final Provider<AccountContext> accountContextProvider;

  public CredentialsFactory(ServiceModule module, Provider<AccountContext> accountContextProvider) {
    this.module = module;
    this.accountContextProvider = accountContextProvider;
  }

  @Override
  public StatefulReporter get() {
    // The module method here is provideRequestHelper, even though the bound type is
    // StatefulReporter. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRequestHelper(accountContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CredentialsFactory create(ServiceModule module,
      Provider<AccountContext> accountContextProvider) {
    return new CredentialsFactory(module, accountContextProvider);
  }

  /**
   * Static path for a caller with an AccountContext in hand. It calls the same
   * provideRequestHelper.
   */
  public static StatefulReporter provideCredentials(ServiceModule instance, AccountContext accountContext) {
    return Preconditions.checkNotNull(instance.provideRequestHelper(accountContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
