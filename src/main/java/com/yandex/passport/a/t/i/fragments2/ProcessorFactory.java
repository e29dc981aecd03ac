/*
 * Dagger factory that builds a PhoneRegistrationFragment from five injected providers. Every get
 * call reads each provider afresh and returns a new fragment, so no fragment instance is shared
 * between callers. create is a static shortcut for the constructor with the same argument order.
 */
package com.yandex.passport.a.t.i.fragments2;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<PhoneRegistrationFragment> {
  /**
   * Providers are kept exactly as passed in and are dereferenced only inside get.
   */
  public final Provider<LoginController> clientProvider;
  public final Provider<EnvironmentUrls> tokenProvider;
  public final Provider<ExperimentsSchema> storeProvider;
  public final Provider<StatefulReporter> screenProvider;
  public final Provider<DomikRouter2> reporterProvider;

  public ProcessorFactory(Provider<LoginController> clientProvider,
                           Provider<EnvironmentUrls> tokenProvider,
                           Provider<ExperimentsSchema> storeProvider,
                           Provider<StatefulReporter> screenProvider,
                           Provider<DomikRouter2> reporterProvider) {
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
                                         Provider<DomikRouter2> reporterProvider) {
    return new ProcessorFactory(clientProvider, tokenProvider, storeProvider, screenProvider, reporterProvider);
  }

  @Override
  public PhoneRegistrationFragment get() {
    // Arguments follow the type order LoginController, EnvironmentUrls, ExperimentsSchema,
    // StatefulReporter, DomikRouter2. A change to the fragment's constructor must keep this order
    // by type.
    return new PhoneRegistrationFragment(clientProvider.get(), tokenProvider.get(),
        storeProvider.get(), screenProvider.get(), reporterProvider.get());
  }
}
