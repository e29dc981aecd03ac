/*
 * Reads optional strings from JSON, treating a missing key, a JSON null and an empty string all as
 * null.
 */
package com.yandex.passport.network

import org.json.JSONObject

internal object JsonHelper {

    @JvmStatic
    fun JSONObject.getStringOrNull(key: String): String? {
        if (has(key)) {
            if (isNull(key)) {
                return null
            }

            val value: String? = getString(key)
            // An empty value such as "" also comes back as null.
            if (value.isNullOrEmpty()) {
                return null
            }

            return value
        } else {
            return null
        }
    }
}
