/*
 * Keeps per-key string overrides in a private SharedPreferences file, each write applied on its
 * own.
 */
package com.yandex.passport.experiments

import android.content.Context
import android.content.SharedPreferences

class Mapper(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A null value deletes the key, so afterwards get returns null and contains returns false.
     */
    fun put(key: String, value: String?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }

    operator fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    operator fun get(key: String): String? {
        return prefs.getString(key, null)
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
    /**
     * Each entry is applied separately, not in one combined edit.
     */
    fun putAll(map: Map<String, String>) {
        for ((key, value) in map) {
            put(key, value)
        }
    }

    companion object {
        const val PREFS_NAME = "experiments_overrides"
    }
}
