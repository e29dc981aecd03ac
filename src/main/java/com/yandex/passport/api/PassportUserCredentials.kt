package com.yandex.passport.api

/** A login and password in one environment. */
interface PassportUserCredentials {
    val environment: PassportEnvironment
    val login: String
    val password: String
}
