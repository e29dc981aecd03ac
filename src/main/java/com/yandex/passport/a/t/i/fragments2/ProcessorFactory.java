/*
 * Dagger factory that builds an AccountNotFoundViewModel from five injected providers. Every get
 * call reads each provider afresh and returns a new view model, so no instance is shared
 * between callers. create is a static shortcut for the constructor with the same argument order.
 */
package com.yandex.passport.a.t.i.fragments2;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<AccountNotFoundViewModel> {
  /**
   * Providers are kept exactly as passed in and are dereferenced only inside get.
   */
  public final Provider<LoginController> clientProvider;
  public final Provider<EnvironmentUrls> tokenProvider;
  public final Provider<ExperimentsSchema> storeProvider;
  public final Provider<StatefulReporter> screenProvider;
  public final Provider<RegRouter> reporterProvider;

  public ProcessorFactory(Provider<LoginController> clientProvider,
                           Provider<EnvironmentUrls> tokenProvider,
                           Provider<ExperimentsSchema> storeProvider,
                           Provider<StatefulReporter> screenProvider,
                           Provider<RegRouter> reporterProvider) {
    this.clientProvider = clientProvider;
    this.tokenProvider = tokenProvider;
    this.storeProvider = storeProvider;
    this.screenProvider = screenProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Takes the same five providers in the same order as the constructor.
   */
  public static ProcessorFactory create(Provider<LoginController> clientProvider,
                                         Provider<EnvironmentUrls> tokenProvider,
                                         Provider<ExperimentsSchema> storeProvider,
                                         Provider<StatefulReporter> screenProvider,
                                         Provider<RegRouter> reporterProvider) {
    return new ProcessorFactory(clientProvider, tokenProvider, storeProvider, screenProvider, reporterProvider);
  }

  @Override
  public AccountNotFoundViewModel get() {
    // Arguments follow the type order LoginController, EnvironmentUrls, ExperimentsSchema,
    // StatefulReporter, RegRouter. A change to the view model's constructor must keep this order
    // by type.
    return new AccountNotFoundViewModel(clientProvider.get(), tokenProvider.get(),
        storeProvider.get(), screenProvider.get(), reporterProvider.get());
  }
}
