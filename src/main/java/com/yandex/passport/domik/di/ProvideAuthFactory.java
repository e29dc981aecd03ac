/*
 * Builds the DomikRouter binding by asking DomikModule.provideDomikRouter to combine six
 * dependencies: CommonViewModel, ExperimentsSchema, LoginProperties, StatefulReporter,
 * EventReporter and AuthRouter. The factory stores only providers and resolves each one inside
 * get(). The dependencies are therefore fetched every time a router is requested, not when the
 * factory is built. The static provide() is the shared end of that path and rejects a null router.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.domik.result.CommonViewModel;
import com.yandex.passport.domik.result.DomikRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAuthFactory implements Factory<DomikRouter> {
  public final DomikModule module;

  /**
   * These are held as providers rather than values, so nothing is created until get() runs. The
   * module field is the instance whose provideDomikRouter does the actual work.
   */
  public final Provider<CommonViewModel> commonViewModelProvider;

  public final Provider<ExperimentsSchema> experimentsSchemaProvider;

  public final Provider<LoginProperties> loginPropertiesProvider;

  public final Provider<StatefulReporter> statefulReporterProvider;

  public final Provider<EventReporter> eventReporterProvider;

  public final Provider<AuthRouter> authRouterProvider;

  public ProvideAuthFactory(DomikModule module, Provider<CommonViewModel> commonViewModelProvider,
      Provider<ExperimentsSchema> experimentsSchemaProvider, Provider<LoginProperties> loginPropertiesProvider,
      Provider<StatefulReporter> statefulReporterProvider,
      Provider<EventReporter> eventReporterProvider, Provider<AuthRouter> authRouterProvider) {
    this.module = module;
    this.commonViewModelProvider = commonViewModelProvider;
    this.experimentsSchemaProvider = experimentsSchemaProvider;
    this.loginPropertiesProvider = loginPropertiesProvider;
    this.statefulReporterProvider = statefulReporterProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.authRouterProvider = authRouterProvider;
  }

  @Override
  public DomikRouter get() {
    // The providers are asked in argument order on every call. A scoped dependency returns its
    // shared instance, while an unscoped one is built anew for this router.
    return provide(module, commonViewModelProvider.get(), experimentsSchemaProvider.get(), loginPropertiesProvider.get(), statefulReporterProvider.get(), eventReporterProvider.get(), authRouterProvider.get());
  }

  public static ProvideAuthFactory create(DomikModule module,
      Provider<CommonViewModel> commonViewModelProvider,
      Provider<ExperimentsSchema> experimentsSchemaProvider,
      Provider<LoginProperties> loginPropertiesProvider,
      Provider<StatefulReporter> statefulReporterProvider,
      Provider<EventReporter> eventReporterProvider, Provider<AuthRouter> authRouterProvider) {
    return new ProvideAuthFactory(module, commonViewModelProvider, experimentsSchemaProvider, loginPropertiesProvider, statefulReporterProvider, eventReporterProvider, authRouterProvider);
  }

  public static DomikRouter provide(DomikModule instance,
      CommonViewModel commonViewModel, ExperimentsSchema experimentsSchema,
      LoginProperties loginProperties, StatefulReporter statefulReporter,
      EventReporter eventReporter, AuthRouter authRouter) {
    // A null from the module throws a NullPointerException with this message, because the provider
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideDomikRouter(commonViewModel, experimentsSchema, loginProperties, statefulReporter, eventReporter, authRouter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
