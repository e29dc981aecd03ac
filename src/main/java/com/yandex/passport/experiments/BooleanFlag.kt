/*
 * Boolean setting stored as the strings "1" and "0", falling back to its default for anything
 * else.
 */
package com.yandex.passport.experiments

class BooleanFlag(key: String, defaultValue: Boolean): Flag<Boolean>(key, defaultValue, FlagType.BOOLEAN) {

    override fun parse(value: String?): Boolean {
        // Only the exact strings "1" and "0" count; null or text such as "true" returns
        // defaultValue.
        return when(value) {
            "1" -> true
            "0" -> false
            else -> defaultValue
        }
    }

    override fun serialize(value: Boolean?): String? {
        if (value == null) {
            return null
        }
        return if (value) "1" else "0"
    }
}
