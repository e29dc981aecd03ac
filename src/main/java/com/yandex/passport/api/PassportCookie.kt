package com.yandex.passport.api

/** A web session, given by its cookies or its session id, to trade for an account or a code. */
interface PassportCookie {
    val environment: PassportEnvironment
    val returnUrl: String
    val sessionId: String?
    val cookies: String?
}
