/*
 * Builds an Authenticator on demand by pulling one value from each of twenty-one providers and
 * handing them, with an AppModule, to the module's provideAuthenticator method. The constructor
 * and the static create method only store the module and providers, so nothing is resolved until
 * get() runs. Every get() call queries all providers again and calls the module again, so whether
 * callers share one Authenticator is decided by scoping outside this class. A null result from the
 * module is turned into a NullPointerException rather than returned.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.core.EventTracker;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.core.Passport;
import com.yandex.passport.internal.di.Router;
import com.yandex.passport.internal.data.account.AccountStorage;
import com.yandex.passport.internal.data.account.AccountStore;
import com.yandex.passport.internal.data.account.AccountsManager;
import com.yandex.passport.internal.data.crypto.AuthClient;
import com.yandex.passport.internal.data.crypto.Crypto;
import com.yandex.passport.internal.data.repository.AccountRepository;
import com.yandex.passport.internal.data.repository.Settings;
import com.yandex.passport.internal.data.repository.TokenManager;
import com.yandex.passport.experiments.Mapper;
import com.yandex.passport.internal.http.HttpClient;
import com.yandex.passport.internal.http.Scheduler;
import com.yandex.passport.internal.logging.Logger;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.rpc.Authenticator;
import com.yandex.passport.internal.storage.DatabaseHelper;
import com.yandex.passport.internal.ui.util.UiController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link Authenticator}.
 */
public final class ProvideAuthenticatorFactory implements Factory<Authenticator> {
  /**
   * Module whose provideAuthenticator method does the actual construction; this factory only
   * gathers and orders its arguments.
   */
  public final AppModule module;

  /**
   * Match each provider field to the module argument it feeds by its type parameter and position,
   * not its name: this one supplies the DatabaseHelper that becomes the first argument, and the
   * list runs in the same order down to the Mapper provider, which feeds the twenty-first.
   */
  public final Provider<DatabaseHelper> storageProvider;

  public final Provider<AccountStorage> tokenProvider;

  public final Provider<AccountStore> clientProvider;

  public final Provider<EnvironmentUrls> environmentProvider;

  /**
   * Supplies the Config passed as the fifth module argument.
   */
  public final Provider<Config> accountProvider;

  public final Provider<LoginController> cookieProvider;

  public final Provider<Logger> loggerProvider;

  public final Provider<EventReporter> configProvider;

  public final Provider<Crypto> cryptoProvider;

  public final Provider<AuthClient> tokenStoreProvider;

  public final Provider<HttpClient> httpProvider;

  public final Provider<Scheduler> errorProvider;

  /**
   * Supplies the AccountRepository passed as the thirteenth module argument.
   */
  public final Provider<AccountRepository> apiProvider;

  public final Provider<TokenManager> loginProvider;

  public final Provider<UiController> uiProvider;

  public final Provider<AccountsManager> authProvider;

  public final Provider<Passport> passportProvider;

  public final Provider<Settings> settingsProvider;

  public final Provider<Router> accountsProvider;

  public final Provider<EventTracker> eventProvider;

  public final Provider<Mapper> clockProvider;

  /**
   * Stores references only, in the same order as the parameters of create and
   * provideAuthenticator. Providers are not null-checked here, so a null provider only fails when
   * get() dereferences it.
   */
  public ProvideAuthenticatorFactory(
      AppModule module,
      Provider<DatabaseHelper> storageProvider,
      Provider<AccountStorage> tokenProvider,
      Provider<AccountStore> clientProvider,
      Provider<EnvironmentUrls> environmentProvider,
      Provider<Config> accountProvider,
      Provider<LoginController> cookieProvider,
      Provider<Logger> loggerProvider,
      Provider<EventReporter> configProvider,
      Provider<Crypto> cryptoProvider,
      Provider<AuthClient> tokenStoreProvider,
      Provider<HttpClient> httpProvider,
      Provider<Scheduler> errorProvider,
      Provider<AccountRepository> apiProvider,
      Provider<TokenManager> loginProvider,
      Provider<UiController> uiProvider,
      Provider<AccountsManager> authProvider,
      Provider<Passport> passportProvider,
      Provider<Settings> settingsProvider,
      Provider<Router> accountsProvider,
      Provider<EventTracker> eventProvider,
      Provider<Mapper> clockProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
    this.accountProvider = accountProvider;
    this.cookieProvider = cookieProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.cryptoProvider = cryptoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.httpProvider = httpProvider;
    this.errorProvider = errorProvider;
    this.apiProvider = apiProvider;
    this.loginProvider = loginProvider;
    this.uiProvider = uiProvider;
    this.authProvider = authProvider;
    this.passportProvider = passportProvider;
    this.settingsProvider = settingsProvider;
    this.accountsProvider = accountsProvider;
    this.eventProvider = eventProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Java evaluates the arguments left to right, so providers are queried in declaration order, one
   * get() each. If one throws, later providers are not queried and the module is not called.
   */
  @Override
  public Authenticator get() {
    return provideAuthenticator(module, storageProvider.get(), tokenProvider.get(), clientProvider.get(), environmentProvider.get(), accountProvider.get(), cookieProvider.get(), loggerProvider.get(), configProvider.get(), cryptoProvider.get(), tokenStoreProvider.get(), httpProvider.get(), errorProvider.get(), apiProvider.get(), loginProvider.get(), uiProvider.get(), authProvider.get(), passportProvider.get(), settingsProvider.get(), accountsProvider.get(), eventProvider.get(), clockProvider.get());
  }

  /**
   * Same as calling the constructor with identical arguments in identical order; it adds no checks
   * and resolves nothing.
   */
  public static ProvideAuthenticatorFactory create(
      AppModule module,
      Provider<DatabaseHelper> storageProvider,
      Provider<AccountStorage> tokenProvider,
      Provider<AccountStore> clientProvider,
      Provider<EnvironmentUrls> environmentProvider,
      Provider<Config> accountProvider,
      Provider<LoginController> cookieProvider,
      Provider<Logger> loggerProvider,
      Provider<EventReporter> configProvider,
      Provider<Crypto> cryptoProvider,
      Provider<AuthClient> tokenStoreProvider,
      Provider<HttpClient> httpProvider,
      Provider<Scheduler> errorProvider,
      Provider<AccountRepository> apiProvider,
      Provider<TokenManager> loginProvider,
      Provider<UiController> uiProvider,
      Provider<AccountsManager> authProvider,
      Provider<Passport> passportProvider,
      Provider<Settings> settingsProvider,
      Provider<Router> accountsProvider,
      Provider<EventTracker> eventProvider,
      Provider<Mapper> clockProvider) {
    return new ProvideAuthenticatorFactory(module, storageProvider, tokenProvider, clientProvider, environmentProvider, accountProvider, cookieProvider, loggerProvider, configProvider, cryptoProvider, tokenStoreProvider, httpProvider, errorProvider, apiProvider, loginProvider, uiProvider, authProvider, passportProvider, settingsProvider, accountsProvider, eventProvider, clockProvider);
  }

  /**
   * Static path for callers that already hold resolved dependencies, skipping providers entirely.
   * The module method receives them positionally, so the parameter order here must stay aligned
   * with provideAuthenticator on AppModule.
   */
  public static Authenticator provideAuthenticator(
      AppModule instance,
      DatabaseHelper storage,
      AccountStorage token,
      AccountStore client,
      EnvironmentUrls environment,
      Config account,
      LoginController cookie,
      Logger logger,
      EventReporter config,
      Crypto crypto,
      AuthClient tokenStore,
      HttpClient http,
      Scheduler error,
      AccountRepository api,
      TokenManager login,
      UiController ui,
      AccountsManager auth,
      Passport passport,
      Settings settings,
      Router accounts,
      EventTracker event,
      Mapper clock) {
    // Dagger's checkNotNull throws NullPointerException with the given message when the module
    // returns null; otherwise the module's result is returned unchanged.
    return Preconditions.checkNotNull(instance.provideAuthenticator(storage, token, client, environment, account, cookie, logger, config, crypto, tokenStore, http, error, api, login, ui, auth, passport, settings, accounts, event, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
