/*
 * The kinds of account the old account manager stored, as the type strings it kept beside each
 * account. An unknown or missing string reads as LOGIN.
 */
package com.yandex.auth

enum class LegacyAccountType(val value: String) {
    LOGIN("login"),
    TEAM("team"),
    SOCIAL("social"),
    PHONE("phone"),
    EXTERNAL_MAIL("external_mail");

    companion object {

        @JvmStatic
        fun from(value: String?): LegacyAccountType =
            values().firstOrNull { it.value == value } ?: LOGIN

        @JvmStatic
        fun toString(type: LegacyAccountType): String = type.value
    }
}
