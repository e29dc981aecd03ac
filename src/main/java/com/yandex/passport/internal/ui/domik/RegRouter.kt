/*
 * The registration half of the sign-in router. Its screens are not built yet (issue 20): each
 * route says so with an UnsupportedOperationException.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.model.CodeRequest

class RegRouter {
    fun startRegistration(regTrack: RegTrack): Unit = notBuilt()

    fun postRegistrationResult(regTrack: RegTrack, codeRequest: CodeRequest, skipTransition: Boolean): Unit = notBuilt()

    private fun notBuilt(): Nothing =
        throw UnsupportedOperationException("The registration screens are not in this build yet")
}
