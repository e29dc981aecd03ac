/*
 * Dagger factory that builds a DomikViewModel from six injected providers. Each call to get asks
 * every provider for an instance at that moment and constructs a new view model, so nothing is
 * cached between calls. The static create method and the constructor do the same thing: both only
 * keep the providers.
 */
package com.yandex.passport.a.t.i.domik.actions;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalInfoPresenterFactory implements Factory<DomikViewModel> {
  /**
   * Each provider is stored as given and is read only inside get.
   */
  public final Provider<LoginController> accountProvider;

  public final Provider<EnvironmentUrls> tokenProvider;

  public final Provider<DomikRouter> trackProvider;

  public final Provider<RegRouter> reporterProvider;

  public final Provider<StatefulReporter> screenProvider;

  public final Provider<ApiConfig2> settingsProvider;

  public PersonalInfoPresenterFactory(Provider<LoginController> accountProvider,
                                      Provider<EnvironmentUrls> tokenProvider,
                                      Provider<DomikRouter> trackProvider,
                                      Provider<RegRouter> reporterProvider,
                                      Provider<StatefulReporter> screenProvider,
                                      Provider<ApiConfig2> settingsProvider) {
    this.accountProvider = accountProvider;
    this.tokenProvider = tokenProvider;
    this.trackProvider = trackProvider;
    this.reporterProvider = reporterProvider;
    this.screenProvider = screenProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static entry point that takes the same six providers in the same order as the constructor.
   */
  public static PersonalInfoPresenterFactory create(Provider<LoginController> accountProvider,
                                                    Provider<EnvironmentUrls> tokenProvider,
                                                    Provider<DomikRouter> trackProvider,
                                                    Provider<RegRouter> reporterProvider,
                                                    Provider<StatefulReporter> screenProvider,
                                                    Provider<ApiConfig2> settingsProvider) {
    return new PersonalInfoPresenterFactory(accountProvider, tokenProvider, trackProvider, reporterProvider, screenProvider, settingsProvider);
  }

  @Override
  public DomikViewModel get() {
    // Arguments reach DomikViewModel in the order LoginController, EnvironmentUrls, DomikRouter,
    // RegRouter, StatefulReporter, ApiConfig2. Match them by type rather than by field name
    // when the constructor changes.
    return new DomikViewModel(accountProvider.get(), tokenProvider.get(),
        trackProvider.get(), reporterProvider.get(),
        screenProvider.get(), settingsProvider.get());
  }
}
