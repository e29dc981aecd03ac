/*
 * Dagger factory for the registration router (RegRouter). get() pulls a CommonViewModel and an ExperimentsSchema from
 * their providers on every call and passes them to the constructor in that order.
 */
package com.yandex.passport.domik.result;

import com.yandex.passport.experiments.ExperimentsSchema;

import dagger.internal.Factory;

import com.yandex.passport.internal.ui.domik.RegRouter;

import javax.inject.Provider;

public final class DomikRouter2_Factory implements Factory<RegRouter> {
  public DomikRouter2_Factory(Provider<CommonViewModel> provider, Provider<ExperimentsSchema> provider2) {
    this.commonViewModelProvider = provider;
    this.experimentsSchemaProvider = provider2;
  }

  @Override
  public RegRouter get() {
    return new RegRouter(this.commonViewModelProvider.get(), this.experimentsSchemaProvider.get());
  }

  public static DomikRouter2_Factory create(Provider<CommonViewModel> provider, Provider<ExperimentsSchema> provider2) {
    return new DomikRouter2_Factory(provider, provider2);
  }

  /**
   * The providers are queried only inside get(), never at construction.
   */
  public final Provider<CommonViewModel> commonViewModelProvider;
  public final Provider<ExperimentsSchema> experimentsSchemaProvider;
}
