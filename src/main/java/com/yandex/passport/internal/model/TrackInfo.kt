/*
 * Holds a track id with an optional payload.
 */
package com.yandex.passport.internal.model

internal class TrackInfo(
    val trackId: String,
    val payload: String?
)
