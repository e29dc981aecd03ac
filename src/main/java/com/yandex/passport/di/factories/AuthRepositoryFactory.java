/*
 * Produces AccountsReporter instances by collecting six dependencies (Context, DatabaseHelper,
 * PreferenceStorage, EventReporter, Config, LocalSettings) and passing them to
 * ServiceModule.provideAuthRepository. Its DatabaseHelper, LocalSettings and PreferenceStorage
 * come from the internal.storage package rather than the db package that CoreModule binds. The
 * providers given here must therefore supply those exact types. As with the other factories, get()
 * resolves every provider and calls the module method on each invocation.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.AccountsReporter;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.storage.DatabaseHelper;
import com.yandex.passport.internal.storage.LocalSettings;
import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<AccountsReporter> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<DatabaseHelper> databaseProvider;

  public final Provider<PreferenceStorage> sharedStorageProvider;

  public final Provider<EventReporter> tokenProvider;

  public final Provider<Config> configProvider;

  public final Provider<LocalSettings> settingsProvider;

  /**
   * The six provider types are all distinct, so passing them in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public AuthRepositoryFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<DatabaseHelper> databaseProvider, Provider<PreferenceStorage> sharedStorageProvider,
      Provider<EventReporter> tokenProvider, Provider<Config> configProvider,
      Provider<LocalSettings> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.sharedStorageProvider = sharedStorageProvider;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AuthRepositoryFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<DatabaseHelper> databaseProvider,
      Provider<PreferenceStorage> sharedStorageProvider, Provider<EventReporter> tokenProvider,
      Provider<Config> configProvider, Provider<LocalSettings> settingsProvider) {
    return new AuthRepositoryFactory(module, contextProvider, databaseProvider, sharedStorageProvider, tokenProvider, configProvider, settingsProvider);
  }

  public static AccountsReporter provideAuthRepository(ServiceModule instance, Context context,
      DatabaseHelper database, PreferenceStorage sharedStorage, EventReporter tokenProvider,
      Config config, LocalSettings settings) {
    // The arguments are forwarded in the same order they were received. A null return from
    // provideAuthRepository makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(instance.provideAuthRepository(context, database, sharedStorage, tokenProvider, config, settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountsReporter get() {
    // Resolves all six providers left to right, from Context through LocalSettings, before the
    // module call. Nothing is stored between calls.
    return provideAuthRepository(module, contextProvider.get(), databaseProvider.get(), sharedStorageProvider.get(), tokenProvider.get(), configProvider.get(), settingsProvider.get());
  }
}
