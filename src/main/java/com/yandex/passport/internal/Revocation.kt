package com.yandex.passport.internal

/**
 * A revocation: what should be revoked, and how many times have we tried
 * @param uid UID
 * @param masterTokenValue master token value
 * @param attempts attempts count so far
 */
data class Revocation(
    val uid: Uid,
    val masterTokenValue: String,
    val attempts: Int
)
