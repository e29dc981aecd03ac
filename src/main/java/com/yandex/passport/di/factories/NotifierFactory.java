/*
 * Produces ExperimentsLoader by gathering six dependencies (Context, EnvironmentUrls,
 * ExperimentsStorage, ClientCredentials, ExperimentsReporter and ApiConfig) and passing them to
 * ServiceModule.provideAccountDetailsLoader. ExperimentsStorage and ApiConfig are the types that
 * AnalyticsFactory and NetworkConfigFactory produce. When the providers are wired to those
 * factories, one get() here also runs their module methods. Nothing is cached, so each get()
 * repeats the whole chain.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.ExperimentsReporter;
import com.yandex.passport.experiments.ExperimentsLoader;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotifierFactory implements Factory<ExperimentsLoader> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<EnvironmentUrls> environmentProvider;

  /**
   * Supplies the ExperimentsStorage passed as the third argument to the module method.
   */
  public final Provider<ExperimentsStorage> analyticsProvider;

  public final Provider<ClientCredentials> credentialsProvider;

  /**
   * Supplies the ExperimentsReporter passed as the fifth argument to the module method.
   */
  public final Provider<ExperimentsReporter> preferencesProvider;

  public final Provider<ApiConfig> networkConfigProvider;

  public NotifierFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<EnvironmentUrls> environmentProvider, Provider<ExperimentsStorage> analyticsProvider,
      Provider<ClientCredentials> credentialsProvider, Provider<ExperimentsReporter> preferencesProvider,
      Provider<ApiConfig> networkConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.analyticsProvider = analyticsProvider;
    this.credentialsProvider = credentialsProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  public static NotifierFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<EnvironmentUrls> environmentProvider,
      Provider<ExperimentsStorage> analyticsProvider, Provider<ClientCredentials> credentialsProvider,
      Provider<ExperimentsReporter> preferencesProvider, Provider<ApiConfig> networkConfigProvider) {
    return new NotifierFactory(module, contextProvider, environmentProvider, analyticsProvider, credentialsProvider, preferencesProvider, networkConfigProvider);
  }

  public static ExperimentsLoader provideNotifier(ServiceModule instance, Context context,
      EnvironmentUrls environmentUrls, ExperimentsStorage analytics,
      ClientCredentials credentials, ExperimentsReporter preferences, ApiConfig config) {
    // The arguments are forwarded unchanged and in order to provideAccountDetailsLoader. A null
    // return makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccountDetailsLoader(context, environmentUrls, analytics, credentials, preferences, config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentsLoader get() {
    // Resolves the six providers left to right, Context first and ApiConfig last. If an earlier
    // provider throws, the later ones and the module method are skipped.
    return provideNotifier(module, contextProvider.get(), environmentProvider.get(), analyticsProvider.get(), credentialsProvider.get(), preferencesProvider.get(), networkConfigProvider.get());
  }
}
