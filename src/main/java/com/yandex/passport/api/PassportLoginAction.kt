package com.yandex.passport.api

/** How the user logged in. Stored by ordinal: new values go at the end. */
enum class PassportLoginAction {
    EMPTY,
    PASSWORD,
    CAROUSEL,
}
