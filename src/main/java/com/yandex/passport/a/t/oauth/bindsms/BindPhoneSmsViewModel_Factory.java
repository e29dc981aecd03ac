/*
 * Dagger factory that builds a BindPhoneSmsViewModel from providers of the authorizer, the router
 * and the reporter. get() queries each provider on every call. The static create and newInstance
 * methods build the factory or the view model directly.
 */
package com.yandex.passport.a.t.oauth.bindsms;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.a.t.oauth.OAuthAuthorizer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneSmsViewModel_Factory implements Factory<BindPhoneSmsViewModel> {
  public final Provider<OAuthAuthorizer> authorizerProvider;

  public final Provider<DomikRouter> processorProvider;

  public final Provider<StatefulReporter> statisticsProvider;

  public BindPhoneSmsViewModel_Factory(Provider<OAuthAuthorizer> authorizerProvider,
      Provider<DomikRouter> processorProvider, Provider<StatefulReporter> statisticsProvider) {
    this.authorizerProvider = authorizerProvider;
    this.processorProvider = processorProvider;
    this.statisticsProvider = statisticsProvider;
  }

  /**
   * Providers are read in constructor order: authorizer, router, then reporter.
   */
  @Override
  public BindPhoneSmsViewModel get() {
    return newInstance(authorizerProvider.get(), processorProvider.get(), statisticsProvider.get());
  }

  public static BindPhoneSmsViewModel_Factory create(
      Provider<OAuthAuthorizer> authorizerProvider, Provider<DomikRouter> processorProvider,
      Provider<StatefulReporter> statisticsProvider) {
    return new BindPhoneSmsViewModel_Factory(authorizerProvider, processorProvider, statisticsProvider);
  }

  /**
   * Builds the view model without any provider, taking the three dependencies directly.
   */
  public static BindPhoneSmsViewModel newInstance(OAuthAuthorizer authorizer, DomikRouter processor,
      StatefulReporter statistics) {
    return new BindPhoneSmsViewModel(authorizer, processor, statistics);
  }
}
