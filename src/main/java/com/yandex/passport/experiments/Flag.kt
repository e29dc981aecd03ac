/*
 * Describes a typed setting by key and default value, with subclasses converting it to and from
 * strings.
 */
package com.yandex.passport.experiments

abstract class Flag<T : Any>(val key: String, val defaultValue: T, val type: FlagType) {

    abstract fun parse(value: String?): T

    abstract fun serialize(value: T?): String?

    enum class FlagType {
        BOOLEAN
    }
}
