/*
 * The key-value sources that states are kept in, one pair per process: the primary and the
 * secondary source, each a private preferences file holding the values as Base64 text.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class StorageFactory {

    private static volatile StorageFactory instance;

    private final KeyValueStorage primaryStorage;
    private final KeyValueStorage secondaryStorage;

    private StorageFactory(Context context) {
        primaryStorage = new PreferencesStorage(context, "metrica_primary_storage");
        secondaryStorage = new PreferencesStorage(context, "metrica_secondary_storage");
    }

    public static StorageFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageFactory.class) {
                if (instance == null) {
                    instance = new StorageFactory(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public KeyValueStorage getPrimaryStorage() {
        return primaryStorage;
    }

    public KeyValueStorage getSecondaryStorage() {
        return secondaryStorage;
    }

    /**
     * The Storage of a state class: forClass names the class, create loads its storage over the
     * primary source through the provider factory of that class (only the fingerprinting state
     * has one); another class gets null.
     */
    public static final class Provider<T> implements StorageProviderRegistry.Factory {

        private final Class<T> stateClass;

        private Provider(Class<T> stateClass) {
            this.stateClass = stateClass;
        }

        public static <T> Provider<T> forClass(Class<T> stateClass) {
            return new Provider<T>(stateClass);
        }

        @SuppressWarnings("unchecked")
        public Storage<T> create(Context context) {
            return stateClass == SdkFingerprintingState.class
                    ? (Storage<T>) new FingerprintStorageProvider(this).loadPrimary(context) : null;
        }
    }

    private static class PreferencesStorage implements KeyValueStorage {

        private final SharedPreferences preferences;

        PreferencesStorage(Context context, String name) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @Override
        public void save(String key, byte[] value) {
            preferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }

        @Override
        public byte[] load(String key) {
            String value = preferences.getString(key, null);
            return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
        }

        @Override
        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }
    }
}
