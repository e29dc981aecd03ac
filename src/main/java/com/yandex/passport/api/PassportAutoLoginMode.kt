package com.yandex.passport.api

/** How many accounts may match for an automatic login to go ahead. */
enum class PassportAutoLoginMode {
    EXACTLY_ONE_ACCOUNT,
    ONE_OR_MORE_ACCOUNT,
}
