/*
 * Reads an enum constant from the string the backend sends for it: the constant's name in any
 * case, with or without its underscores ("magic_link", "neophonish"). An unknown string gives null.
 */
package com.yandex.passport.internal.model

class EnumParser<T : Enum<T>>(private val values: Array<T>) {

    fun parse(value: String): T? {
        val key = value.replace("_", "")
        return values.firstOrNull { it.name.replace("_", "").equals(key, ignoreCase = true) }
    }
}
