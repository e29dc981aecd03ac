/*
 * TEMPORARY (issue 20 in progress): the registration router's signatures, so that the registration
 * screens compile while they are written. It is replaced by domik/result/DomikRouter2, moved here
 * under this name, before issue 20 lands.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.PostWaitingTrackAction
import com.yandex.passport.domik.result.CreateRegistrationResultAction
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.a.t.i.fragments2.AccountNotFoundFragment
import com.yandex.passport.a.t.i.registration.RegistrationStepOne
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.internal.model.CodeRequest

class RegRouter(private val commonViewModel: CommonViewModel) {
    fun startRegistration(regTrack: RegTrack) {
        commonViewModel.screen.postValue(ScreenEntry(PostWaitingTrackAction<Any>(regTrack), AccountNotFoundFragment.TAG, true))
    }

    @JvmOverloads
    fun postNeophonishTrack(regTrack: RegTrack, skipTransition: Boolean = false): Unit = notBuilt()

    fun postDialogTrack(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean): Unit = notBuilt()

    fun postFinishTrack(regTrack: RegTrack): Unit = notBuilt()

    @JvmOverloads
    fun postRegistrationResult(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean = false) {
        commonViewModel.screen.postValue(ScreenEntry(CreateRegistrationResultAction<Any>(regTrack, result), RegistrationStepOne.TAG, true))
    }

    fun postResultTrack(track: RegTrack, result: CodeRequest): Unit = notBuilt()

    fun postResultWithFlag(track: RegTrack, result: CodeRequest): Unit = notBuilt()

    fun postWaitingTrack(regTrack: RegTrack): Unit = notBuilt()

    fun skip(regTrack: RegTrack): Unit = notBuilt()

    fun shouldShowSuggestions(currentTrack: RegTrack, accountSuggestions: AccountSuggestions): Boolean = notBuilt()

    fun routeAccountSuggestions(
        regTrack: RegTrack,
        accountSuggestions: AccountSuggestions,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        onAuthRequired: (RegTrack, String) -> Unit,
        regNotAllowedCallback: () -> Unit
    ): Unit = notBuilt()

    fun handleAccountSuggestions(
        currentTrack: RegTrack,
        accountSuggestions: AccountSuggestions,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        regNotAllowedCallback: () -> Unit
    ): Unit = notBuilt()

    private fun notBuilt(): Nothing =
        throw UnsupportedOperationException("The registration screens are not in this build yet")
}
