/*
 * Whether an account may be bound (offered) to another, as the backend answered: the access state
 * and the delays, in seconds, before the offer may be shown again.
 */
package com.yandex.passport.internal

import com.yandex.passport.internal.model.AccessState

class OfferResult(val accessState: AccessState, val delays: List<Int>) {

    companion object {
        @JvmStatic
        fun create(accessState: AccessState, delays: List<Int>) = OfferResult(accessState, delays)
    }
}
