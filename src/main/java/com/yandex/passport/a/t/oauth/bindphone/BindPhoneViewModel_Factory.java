/*
 * Dagger factory that builds a BindPhoneViewModel from three providers. get() queries every
 * provider on each call, so a single factory can produce many view models. The static create and
 * newInstance methods build the factory or the view model directly.
 */
package com.yandex.passport.a.t.oauth.bindphone;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.a.t.oauth.OAuthAuthorizer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneViewModel_Factory implements Factory<BindPhoneViewModel> {
  public final Provider<OAuthAuthorizer> authorizerProvider;

  public final Provider<DomikRouter> processorProvider;

  public final Provider<StatefulReporter> statisticsProvider;

  public BindPhoneViewModel_Factory(Provider<OAuthAuthorizer> authorizerProvider,
      Provider<DomikRouter> processorProvider, Provider<StatefulReporter> statisticsProvider) {
    this.authorizerProvider = authorizerProvider;
    this.processorProvider = processorProvider;
    this.statisticsProvider = statisticsProvider;
  }

  /**
   * Providers are read in constructor order: authorizer, router, then reporter.
   */
  @Override
  public BindPhoneViewModel get() {
    return newInstance(authorizerProvider.get(), processorProvider.get(), statisticsProvider.get());
  }

  public static BindPhoneViewModel_Factory create(Provider<OAuthAuthorizer> authorizerProvider,
      Provider<DomikRouter> processorProvider, Provider<StatefulReporter> statisticsProvider) {
    return new BindPhoneViewModel_Factory(authorizerProvider, processorProvider, statisticsProvider);
  }

  public static BindPhoneViewModel newInstance(OAuthAuthorizer authorizer, DomikRouter processor,
      StatefulReporter statistics) {
    return new BindPhoneViewModel(authorizer, processor, statistics);
  }
}
