/*
 * Supplies PreferenceStorage through CoreModule rather than ServiceModule. get() takes a Context
 * from its provider and calls CoreModule.provideContextStorage, which constructs a new
 * PreferenceStorage around that Context.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.db.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextStorageFactory implements Factory<PreferenceStorage> {
  public final CoreModule coreModule;

  public final Provider<Context> contextProvider;

  public ContextStorageFactory(CoreModule coreModule, Provider<Context> contextProvider) {
    this.coreModule = coreModule;
    this.contextProvider = contextProvider;
  }

  public static ContextStorageFactory create(CoreModule coreModule,
      Provider<Context> contextProvider) {
    return new ContextStorageFactory(coreModule, contextProvider);
  }

  public static PreferenceStorage provideContextStorage(CoreModule instance, Context context) {
    // The CoreModule method shown builds its result with new, so this check passes on that path.
    // It still guards against a subclass of CoreModule returning null.
    return Preconditions.checkNotNull(instance.provideContextStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PreferenceStorage get() {
    // This factory itself yields a new PreferenceStorage on every call. One instance per
    // component, as declared by @Singleton, depends on how the component wraps the factory.
    return provideContextStorage(coreModule, contextProvider.get());
  }
}
