/*
 * Declares four singleton-scoped bindings. PreferenceStorage, LocalSettings and DatabaseHelper are
 * each built directly from the Context, and SharedStorage is built on top of the PreferenceStorage
 * binding.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.db.SharedStorage;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CoreModule {
  @Provides
  @Singleton
  public PreferenceStorage provideContextStorage(Context context) {
    return new PreferenceStorage(context);
  }

  @Provides
  @Singleton
  public LocalSettings provideSettings(Context context) {
    return new LocalSettings(context);
  }

  @Provides
  @Singleton
  public DatabaseHelper provideDatabaseHelper(Context context) {
    return new DatabaseHelper(context);
  }

  @Provides
  @Singleton
  public SharedStorage provideSharedStorage(PreferenceStorage contextStorage) {
    return new SharedStorage(contextStorage);
  }
}
