package com.yandex.passport.api

/** Social and mail providers a login may go through. */
enum class PassportSocialConfiguration {
    MAILISH_GOOGLE,
    MAILISH_OUTLOOK,
    MAILISH_MAILRU,
    MAILISH_RAMBLER,
    MAILISH_OTHER,
}
