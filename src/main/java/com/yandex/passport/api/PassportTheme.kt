package com.yandex.passport.api

/** The look of the library's screens. */
enum class PassportTheme {
    LIGHT,
    DARK,
    LIGHT_CUSTOM,
    FOLLOW_SYSTEM,
}
