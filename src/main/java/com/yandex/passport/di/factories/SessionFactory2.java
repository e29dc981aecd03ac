/*
 * Supplies a Session by passing nine values to ServiceModule.provideSession. In order they are:
 * Context, AccountStorage, EnvironmentUrls, AccountDao, DatabaseHelper, ApiConfig, ApiConfig2,
 * AccountStore and EventReporter. Each comes from a provider that is stored at construction and
 * read only inside get. Every get call resolves all nine again and asks the module for a new
 * Session, because this factory caches nothing.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.core.Session;
import com.yandex.passport.internal.data.accounts.AccountDao;
import com.yandex.passport.internal.data.accounts.AccountStorage;
import com.yandex.passport.internal.data.accounts.AccountStore;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.persistence.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory2 implements Factory<Session> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  /**
   * The fields after contextProvider are named by position, not by type. credentialsProvider holds
   * EnvironmentUrls, databaseProvider AccountDao, preferencesProvider DatabaseHelper,
   * clientInfoProvider ApiConfig, apiProvider ApiConfig2, tokenProvider AccountStore and
   * serviceProvider EventReporter.
   */
  public final Provider<AccountStorage> storeProvider;

  public final Provider<EnvironmentUrls> credentialsProvider;

  public final Provider<AccountDao> databaseProvider;

  public final Provider<DatabaseHelper> preferencesProvider;

  public final Provider<ApiConfig> clientInfoProvider;

  public final Provider<ApiConfig2> apiProvider;

  public final Provider<AccountStore> tokenProvider;

  public final Provider<EventReporter> serviceProvider;

  public SessionFactory2(ServiceModule module, Provider<Context> contextProvider,
      Provider<AccountStorage> storeProvider, Provider<EnvironmentUrls> credentialsProvider,
      Provider<AccountDao> databaseProvider, Provider<DatabaseHelper> preferencesProvider,
      Provider<ApiConfig> clientInfoProvider, Provider<ApiConfig2> apiProvider,
      Provider<AccountStore> tokenProvider, Provider<EventReporter> serviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.credentialsProvider = credentialsProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.apiProvider = apiProvider;
    this.tokenProvider = tokenProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Session get() {
    // Providers are queried left to right from Context to EventReporter, so a failure in an
    // earlier provider stops the later ones from being read. A null Session throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSession(contextProvider.get(), storeProvider.get(), credentialsProvider.get(), databaseProvider.get(), preferencesProvider.get(), clientInfoProvider.get(), apiProvider.get(), tokenProvider.get(), serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionFactory2 create(ServiceModule module,
      Provider<Context> contextProvider, Provider<AccountStorage> storeProvider,
      Provider<EnvironmentUrls> credentialsProvider, Provider<AccountDao> databaseProvider,
      Provider<DatabaseHelper> preferencesProvider, Provider<ApiConfig> clientInfoProvider,
      Provider<ApiConfig2> apiProvider, Provider<AccountStore> tokenProvider,
      Provider<EventReporter> serviceProvider) {
    return new SessionFactory2(module, contextProvider, storeProvider, credentialsProvider, databaseProvider, preferencesProvider, clientInfoProvider, apiProvider, tokenProvider, serviceProvider);
  }

  /**
   * For callers holding the nine values already. The parameters must be given in the same order
   * that provideSession expects.
   */
  public static Session provideSession(ServiceModule instance, Context context,
      AccountStorage store, EnvironmentUrls credentials, AccountDao database,
      DatabaseHelper preferences, ApiConfig clientInfo, ApiConfig2 api, AccountStore token,
      EventReporter service) {
    return Preconditions.checkNotNull(instance.provideSession(context, store, credentials, database, preferences, clientInfo, api, token, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
