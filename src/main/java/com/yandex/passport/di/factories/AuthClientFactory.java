/*
 * Builds AuthClient objects from a PreferenceStorage, LocalSettings and EventReporter by
 * delegating to ServiceModule.provideCredentialsSync. Construction only keeps the providers, and
 * each get() resolves them again. Whether these dependencies are shared is therefore decided by
 * the providers supplied, not by this class.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.core.auth.AuthClient;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.db.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthClientFactory implements Factory<AuthClient> {
  public final ServiceModule module;

  public final Provider<PreferenceStorage> storageProvider;

  public final Provider<LocalSettings> settingsProvider;

  /**
   * Supplies the EventReporter given as the third argument to provideCredentialsSync.
   */
  public final Provider<EventReporter> tokenProvider;

  public AuthClientFactory(ServiceModule module,
      Provider<PreferenceStorage> storageProvider, Provider<LocalSettings> settingsProvider,
      Provider<EventReporter> tokenProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
    this.tokenProvider = tokenProvider;
  }

  public static AuthClientFactory create(ServiceModule module,
      Provider<PreferenceStorage> storageProvider, Provider<LocalSettings> settingsProvider,
      Provider<EventReporter> tokenProvider) {
    return new AuthClientFactory(module, storageProvider, settingsProvider, tokenProvider);
  }

  public static AuthClient provideAuthClient(ServiceModule instance,
      PreferenceStorage storage, LocalSettings settings, EventReporter tokenProvider) {
    // Throws a NullPointerException with this message instead of returning null when
    // provideCredentialsSync yields null.
    return Preconditions.checkNotNull(instance.provideCredentialsSync(storage, settings, tokenProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthClient get() {
    // The providers are resolved in the order storage, settings, reporter before the module call.
    // An exception from any one of them stops the rest.
    return provideAuthClient(module, storageProvider.get(), settingsProvider.get(), tokenProvider.get());
  }
}
