/*
 * Produces UiController by gathering a Context, ClientCredentials, UserDao, AccountStorage and
 * ExperimentsStorage and passing them to ServiceModule.provideAppInfoHelper. Like the other
 * factories here, it keeps only providers, resolves them on each get(), and turns a null result
 * into an exception. When its ExperimentsStorage provider is AnalyticsFactory, that factory's
 * module method also runs on each call.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.UserDao;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.internal.ui.util.UiController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiControllerFactory implements Factory<UiController> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<ClientCredentials> credentialsProvider;

  public final Provider<UserDao> userDaoProvider;

  public final Provider<AccountStorage> tokenDaoProvider;

  public final Provider<ExperimentsStorage> analyticsProvider;

  public UiControllerFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<ClientCredentials> credentialsProvider, Provider<UserDao> userDaoProvider,
      Provider<AccountStorage> tokenDaoProvider, Provider<ExperimentsStorage> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.credentialsProvider = credentialsProvider;
    this.userDaoProvider = userDaoProvider;
    this.tokenDaoProvider = tokenDaoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static UiControllerFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ClientCredentials> credentialsProvider,
      Provider<UserDao> userDaoProvider, Provider<AccountStorage> tokenDaoProvider,
      Provider<ExperimentsStorage> analyticsProvider) {
    return new UiControllerFactory(module, contextProvider, credentialsProvider, userDaoProvider, tokenDaoProvider, analyticsProvider);
  }

  public static UiController provideUiController(ServiceModule instance, Context context,
      ClientCredentials credentials, UserDao userDao, AccountStorage tokenDao,
      ExperimentsStorage analytics) {
    // The module method called is provideAppInfoHelper, with the arguments in the order received.
    // If it returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppInfoHelper(context, credentials, userDao, tokenDao, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UiController get() {
    // Resolves the five providers left to right, Context first and ExperimentsStorage last. An
    // exception from any provider prevents the module call.
    return provideUiController(module, contextProvider.get(), credentialsProvider.get(), userDaoProvider.get(), tokenDaoProvider.get(), analyticsProvider.get());
  }
}
