/*
 * Supplies RegistrationRequirementsChecker by passing CommonViewModel, DomikRouter and
 * ExperimentsSchema to DomikModule.provideDomikScreenHelper. The DomikRouter provider is resolved
 * inside get(), so building a checker also triggers the DomikRouter binding and its own
 * dependencies, unless that router is scoped. A null result is rejected by
 * Preconditions.checkNotNull.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.domik.result.CommonViewModel;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLoginFactory implements Factory<RegistrationRequirementsChecker> {
  public final DomikModule module;

  public final Provider<CommonViewModel> commonViewModelProvider;

  public final Provider<DomikRouter> domikRouterProvider;

  public final Provider<ExperimentsSchema> experimentsSchemaProvider;

  public ProvideLoginFactory(DomikModule module, Provider<CommonViewModel> commonViewModelProvider,
      Provider<DomikRouter> domikRouterProvider, Provider<ExperimentsSchema> experimentsSchemaProvider) {
    this.module = module;
    this.commonViewModelProvider = commonViewModelProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.experimentsSchemaProvider = experimentsSchemaProvider;
  }

  @Override
  public RegistrationRequirementsChecker get() {
    // The checker receives the router as a finished object, so whatever provideDomikRouter does
    // has already run when provideDomikScreenHelper is called.
    return provide(module, commonViewModelProvider.get(), domikRouterProvider.get(), experimentsSchemaProvider.get());
  }

  public static ProvideLoginFactory create(DomikModule module,
      Provider<CommonViewModel> commonViewModelProvider,
      Provider<DomikRouter> domikRouterProvider,
      Provider<ExperimentsSchema> experimentsSchemaProvider) {
    return new ProvideLoginFactory(module, commonViewModelProvider, domikRouterProvider, experimentsSchemaProvider);
  }

  public static RegistrationRequirementsChecker provide(DomikModule instance,
      CommonViewModel commonViewModel, DomikRouter domikRouter, ExperimentsSchema experimentsSchema) {
    // A null from the module ends here in a NullPointerException instead of a null checker being
    // injected.
    return Preconditions.checkNotNull(instance.provideDomikScreenHelper(commonViewModel, domikRouter, experimentsSchema), "Cannot return null from a non-@Nullable @Provides method");
  }
}
