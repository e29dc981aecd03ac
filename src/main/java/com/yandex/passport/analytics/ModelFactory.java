/*
 * Dagger factory that builds a new SyncEventReporter on every get() call, taking a fresh
 * AccountContext from the injected provider each time; create only wraps the constructor.
 */
package com.yandex.passport.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelFactory implements Factory<SyncEventReporter> {
  public final Provider<AccountContext> provider;

  public ModelFactory(Provider<AccountContext> provider) {
    this.provider = provider;
  }

  public static ModelFactory create(Provider<AccountContext> accountContextProvider) {
    return new ModelFactory(accountContextProvider);
  }

  @Override
  public SyncEventReporter get() {
    return new SyncEventReporter(provider.get());
  }
}
