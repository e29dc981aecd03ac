/*
 * Supplies SocialRegRouter by calling DomikModule.provideDomikInteractor with CommonViewModel,
 * ExperimentsSchema and DomikRouter. All three are held as providers and drawn when get() runs, so
 * the social router is always built on a DomikRouter obtained from that binding. A null result
 * stops with a NullPointerException from Preconditions.checkNotNull.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.domik.result.CommonViewModel;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSocialFactory implements Factory<SocialRegRouter> {
  public final DomikModule module;

  public final Provider<CommonViewModel> commonViewModelProvider;

  public final Provider<ExperimentsSchema> experimentsSchemaProvider;

  public final Provider<DomikRouter> domikRouterProvider;

  public ProvideSocialFactory(DomikModule module, Provider<CommonViewModel> commonViewModelProvider,
      Provider<ExperimentsSchema> experimentsSchemaProvider, Provider<DomikRouter> domikRouterProvider) {
    this.module = module;
    this.commonViewModelProvider = commonViewModelProvider;
    this.experimentsSchemaProvider = experimentsSchemaProvider;
    this.domikRouterProvider = domikRouterProvider;
  }

  @Override
  public SocialRegRouter get() {
    // The providers are resolved in the order CommonViewModel, ExperimentsSchema, DomikRouter,
    // following provideDomikInteractor's parameters. ProvideLoginFactory, by contrast, passes the
    // router second.
    return provide(module, commonViewModelProvider.get(), experimentsSchemaProvider.get(), domikRouterProvider.get());
  }

  public static ProvideSocialFactory create(DomikModule module,
      Provider<CommonViewModel> commonViewModelProvider,
      Provider<ExperimentsSchema> experimentsSchemaProvider,
      Provider<DomikRouter> domikRouterProvider) {
    return new ProvideSocialFactory(module, commonViewModelProvider, experimentsSchemaProvider, domikRouterProvider);
  }

  /**
   * A static entry point for callers that already hold the three instances and do not need the
   * providers.
   */
  public static SocialRegRouter provide(DomikModule instance,
      CommonViewModel commonViewModel, ExperimentsSchema experimentsSchema, DomikRouter domikRouter) {
    return Preconditions.checkNotNull(instance.provideDomikInteractor(commonViewModel, experimentsSchema, domikRouter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
