/*
 * Runnable that writes the stored string value under the stored key through the holder's
 * preferences; nothing is written until run is called.
 */
package com.yandex.metrica.impl.core;

class PreferenceWriter implements Runnable {
    final PrefsHolder store;
    final String key;
    final String value;

    PreferenceWriter(PrefsHolder store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        store.getPreferences().putString(key, value);
    }
}
