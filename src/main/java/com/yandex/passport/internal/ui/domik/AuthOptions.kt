/*
 * The ways in that the account server offers for a track (AuthTrack.authMethods), as this build
 * allows them: sign-in by SMS code only with its experiment on.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.model.AuthMethod

class AuthOptions(val authTrack: AuthTrack, private val experimentsSchema: ExperimentsSchema) {
    private val offered: List<AuthMethod> = authTrack.authMethods ?: emptyList()

    fun isAvailable(method: AuthMethod): Boolean =
        method in offered && (method != AuthMethod.SMS_CODE || experimentsSchema.isTurnAuthBySmsCodeOn())

    fun count(): Int = AuthMethod.values().count { isAvailable(it) }

    /** The server offered some way in, even if this build allows none of them. */
    fun hasFallback(): Boolean = offered.isNotEmpty()
}
