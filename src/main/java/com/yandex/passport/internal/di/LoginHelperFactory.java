/*
 * Supplies LoginHelper objects through the Dagger Factory interface, each built from a Context, an
 * EnvironmentUrls and an AccountStorage obtained from three providers held in public fields.
 */
package com.yandex.passport.internal.di;

import android.content.Context;

import com.yandex.passport.internal.core.account.AccountStorage;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelperFactory implements Factory<LoginHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<EnvironmentUrls> accountHelperProvider;

  public final Provider<AccountStorage> dataProvider;

  public LoginHelperFactory(Provider<Context> contextProvider,
                            Provider<EnvironmentUrls> accountHelperProvider,
                            Provider<AccountStorage> dataProvider) {
    this.contextProvider = contextProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public LoginHelper get() {
    // Builds a new LoginHelper on each call, reading the three providers in constructor order
    // (context, URLs, storage); whether those values are shared between calls depends only on the
    // providers.
    return new LoginHelper(contextProvider.get(), accountHelperProvider.get(), dataProvider.get())
        ;
  }

  public static LoginHelperFactory create(Provider<Context> contextProvider,
                                          Provider<EnvironmentUrls> accountHelperProvider,
                                          Provider<AccountStorage> dataProvider) {
    // Static shorthand for the constructor, with the same argument order.
    return new LoginHelperFactory(contextProvider, accountHelperProvider, dataProvider);
  }
}
