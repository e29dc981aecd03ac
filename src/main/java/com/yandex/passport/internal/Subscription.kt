package com.yandex.passport.internal

/**
 * An account's push subscription as kept on the device: the account's uid and a hash of the push
 * token it was subscribed with.
 */
data class Subscription(val uid: Uid, val token: String)
