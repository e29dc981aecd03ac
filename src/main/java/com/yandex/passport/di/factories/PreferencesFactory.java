/*
 * Supplies a SmartLockHelper by passing an EventReporter and an Android Context to
 * BackendModule.provideSocialAuthenticator. The EventReporter comes first in this parameter list,
 * unlike the Context-first factories in this package. Both providers are read on each get call and
 * never at construction.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.ui.SmartLockHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<SmartLockHelper> {
  public final BackendModule module;

  public final Provider<EventReporter> eventReporterProvider;

  public final Provider<Context> contextProvider;

  public PreferencesFactory(BackendModule module, Provider<EventReporter> eventReporterProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.eventReporterProvider = eventReporterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SmartLockHelper get() {
    // The EventReporter provider is queried before the Context provider. If
    // provideSocialAuthenticator returns null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideSocialAuthenticator(eventReporterProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesFactory create(BackendModule module,
      Provider<EventReporter> eventReporterProvider, Provider<Context> contextProvider) {
    return new PreferencesFactory(module, eventReporterProvider, contextProvider);
  }

  /**
   * Same call with ready instances. It still goes through provideSocialAuthenticator, although
   * this method is named providePreferences.
   */
  public static SmartLockHelper providePreferences(BackendModule instance, EventReporter eventReporter,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSocialAuthenticator(eventReporter, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
