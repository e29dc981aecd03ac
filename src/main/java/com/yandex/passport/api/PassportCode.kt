package com.yandex.passport.api

/** A one-time authorization code and its lifetime in seconds. */
interface PassportCode {
    val environment: PassportEnvironment
    val value: String
    val expiresIn: Int
}
