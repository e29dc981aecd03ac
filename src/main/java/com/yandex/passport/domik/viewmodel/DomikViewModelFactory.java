/*
 * Builds DomikViewModel by calling its constructor directly with LoginController, EventReporter,
 * DomikRouter and StatefulReporter, with no module method in between. Each get() draws every
 * dependency from its provider at that moment and always returns a new view model. Any sharing of
 * one instance has to happen outside this factory.
 */
package com.yandex.passport.domik.viewmodel;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomikViewModelFactory implements Factory<DomikViewModel> {
  public final Provider<LoginController> loginControllerProvider;

  public final Provider<EventReporter> eventReporterProvider;

  public final Provider<DomikRouter> domikRouterProvider;

  public final Provider<StatefulReporter> statefulReporterProvider;

  public DomikViewModelFactory(Provider<LoginController> loginControllerProvider,
      Provider<EventReporter> eventReporterProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<StatefulReporter> statefulReporterProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
  }

  @Override
  public DomikViewModel get() {
    // The argument order follows the DomikViewModel constructor: controller, event reporter,
    // router, then stateful reporter.
    return new DomikViewModel(loginControllerProvider.get(), eventReporterProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
  }

  public static DomikViewModelFactory create(Provider<LoginController> loginControllerProvider,
      Provider<EventReporter> eventReporterProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<StatefulReporter> statefulReporterProvider) {
    return new DomikViewModelFactory(loginControllerProvider, eventReporterProvider, domikRouterProvider, statefulReporterProvider);
  }
}
