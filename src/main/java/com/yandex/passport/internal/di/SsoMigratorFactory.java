/*
 * Supplies SsoMigrator through the Dagger Factory interface, building it from a Context, a
 * DatabaseHelper, an SsoBootstrapHelper and an SsoDisabler taken from four providers. Nothing is
 * cached here, even though SsoMigrator carries @Singleton, so single-instance behaviour has to
 * come from whatever holds this factory.
 */
package com.yandex.passport.internal.di;

import android.content.Context;

import com.yandex.passport.internal.sso.SsoBootstrapHelper;
import com.yandex.passport.internal.sso.SsoDisabler;
import com.yandex.passport.db.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoMigratorFactory implements Factory<SsoMigrator> {
  public final Provider<Context> contextProvider;

  public final Provider<DatabaseHelper> preferencesHelperProvider;

  public final Provider<SsoBootstrapHelper> ssoBootstrapHelperProvider;

  public final Provider<SsoDisabler> ssoDisablerProvider;

  public SsoMigratorFactory(Provider<Context> contextProvider,
                            Provider<DatabaseHelper> preferencesHelperProvider,
                            Provider<SsoBootstrapHelper> ssoBootstrapHelperProvider,
                            Provider<SsoDisabler> ssoDisablerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.ssoBootstrapHelperProvider = ssoBootstrapHelperProvider;
    this.ssoDisablerProvider = ssoDisablerProvider;
  }

  @Override
  public SsoMigrator get() {
    // Each call reads all four providers in constructor order and passes the values to the
    // SsoMigrator constructor, which hands them to CommonUtils.checkParamsNotNull4 before storing
    // them.
    return new SsoMigrator(contextProvider.get(), preferencesHelperProvider.get(), ssoBootstrapHelperProvider.get(), ssoDisablerProvider.get())
        ;
  }

  public static SsoMigratorFactory create(Provider<Context> contextProvider,
                                          Provider<DatabaseHelper> preferencesHelperProvider,
                                          Provider<SsoBootstrapHelper> ssoBootstrapHelperProvider,
                                          Provider<SsoDisabler> ssoDisablerProvider) {
    // Static shorthand for the constructor, with the same argument order.
    return new SsoMigratorFactory(contextProvider, preferencesHelperProvider, ssoBootstrapHelperProvider, ssoDisablerProvider);
  }
}
