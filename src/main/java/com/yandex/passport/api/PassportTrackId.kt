package com.yandex.passport.api

/** A server-side authorization track. */
interface PassportTrackId {
    val value: String
    val environment: PassportEnvironment
    val displayName: String?
}
