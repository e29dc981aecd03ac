/*
 * TEMPORARY (issue 20 in progress): the registration router's signatures, so that the registration
 * screens compile while they are written. It is replaced by domik/result/DomikRouter2, moved here
 * under this name, before issue 20 lands.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.internal.model.CodeRequest

class RegRouter {
    fun startRegistration(regTrack: RegTrack): Unit = notBuilt()

    @JvmOverloads
    fun postNeophonishTrack(regTrack: RegTrack, skipTransition: Boolean = false): Unit = notBuilt()

    fun postDialogTrack(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean): Unit = notBuilt()

    fun postFinishTrack(regTrack: RegTrack): Unit = notBuilt()

    @JvmOverloads
    fun postRegistrationResult(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean = false): Unit = notBuilt()

    fun postResultTrack(track: RegTrack, result: CodeRequest): Unit = notBuilt()

    fun postResultWithFlag(track: RegTrack, result: CodeRequest): Unit = notBuilt()

    fun postWaitingTrack(regTrack: RegTrack): Unit = notBuilt()

    fun skip(regTrack: RegTrack): Unit = notBuilt()

    fun shouldShowSuggestions(currentTrack: RegTrack, accountSuggestions: AccountSuggestions): Boolean = notBuilt()

    fun handleAccountSuggestions(
        currentTrack: RegTrack,
        accountSuggestions: AccountSuggestions,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        regNotAllowedCallback: () -> Unit
    ): Unit = notBuilt()

    private fun notBuilt(): Nothing =
        throw UnsupportedOperationException("The registration screens are not in this build yet")
}
