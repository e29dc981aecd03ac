package com.yandex.passport.domik.result

import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.internal.model.AuthMode
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.ui.base.ScreenRequest
import com.yandex.passport.internal.ui.domik.di.Injectable
import com.yandex.passport.internal.ui.domik.dialog.DialogStep
import com.yandex.passport.internal.ui.domik.dialog.progress.WaitingStep
import com.yandex.passport.internal.ui.domik.finish.FinishFragment
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationFragment
import com.yandex.passport.internal.ui.domik.neophonish.NeoPhonishFragment
import com.yandex.passport.internal.ui.domik.phone.PhoneStepFragment
import com.yandex.passport.internal.ui.domik.registration.RegistrationStepOne
import com.yandex.passport.a.t.i.state.NeoPhonishLegalFragment
import com.yandex.passport.internal.ui.domik.steps.RegistrationStepTwo
import com.yandex.passport.a.t.i.suggestions.AvatarPresenter
import javax.inject.Inject

@Injectable
class DomikRouter2 @Inject constructor(
    private val commonViewModel: CommonViewModel,
    private val experimentsSchema: ExperimentsSchema
) {
    @JvmOverloads
    fun postNeophonishTrack(regTrack: RegTrack, skipTransition: Boolean = false) {
        createNeophonishResult(regTrack).let {
            if (skipTransition) it.applyOptions(ScreenRequest.defaultOptions())
            commonViewModel.screen.postValue(it)
        }
    }

    fun postDialogTrack(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean) {
        createDialogResult(regTrack, result).let {
            if (skipTransition) it.applyOptions(ScreenRequest.defaultOptions())
            commonViewModel.screen.postValue(it)
        }
    }

    fun postFinishTrack(regTrack: RegTrack) {
        commonViewModel.screen.postValue(
            ScreenRequest({ FinishFragment.newInstance(regTrack) }, FinishFragment.TAG, true)
        )
    }

    fun postLiteTrack(regTrack: RegTrack) {
        commonViewModel.screen.postValue(createLiteResult(regTrack))
    }

    @JvmOverloads
    fun postRegistrationResult(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean = false) {
        createRegistrationResult(regTrack, result).let {
            if (skipTransition) it.applyOptions(ScreenRequest.defaultOptions())
            commonViewModel.screen.postValue(it)
        }
    }

    fun postResultTrack(track: RegTrack, result: CodeRequest) {
        commonViewModel.screen.postValue(
            ScreenRequest({ WaitingStep.newInstance(track, result) }, WaitingStep.TAG, true)
        )
    }

    fun postWaitingTrack(regTrack: RegTrack) {
        commonViewModel.screen.postValue(
            ScreenRequest({ WaitingStep.newInstance(regTrack) }, WaitingStep.TAG, true)
        )
    }

    fun shouldShowSuggestions(currentTrack: RegTrack, accountSuggestions: AccountSuggestions): Boolean =
        (accountSuggestions.suggestionTypes.contains(AccountSuggestions.SuggestionType.NEO_PHONISH) &&
                experimentsSchema.isNeoPhonishAllowed &&
                !currentTrack.properties.filter.excludeLite) || accountSuggestions.suggestionTypes.contains(
            AccountSuggestions.SuggestionType.PORTAL
        )

    fun routeAccountSuggestions(
        regTrack: RegTrack,
        accountSuggestions: AccountSuggestions,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        onAuthRequired: (RegTrack, String) -> Unit,
        regNotAllowedCallback: () -> Unit
    ) {
        when (regTrack.getStage()) {
            RegTrack.RegTrackStage.REGISTRATION, RegTrack.RegTrackStage.REGISTRATION_ACCOUNT_NOT_FOUND -> {
                if (accountSuggestions.suggestions.size == 1 && accountSuggestions.suggestions[0].canAuthorize) {
                    onAuthRequired.invoke(regTrack, accountSuggestions.suggestions[0].uid)
                } else if (accountSuggestions.suggestions.isNotEmpty()) {
                    commonViewModel.screen.postValue(createAccountSuggestionsResult(regTrack, accountSuggestions))
                } else {
                    handleAccountSuggestions(
                        regTrack,
                        accountSuggestions,
                        registerNeoPhonishInteraction,
                        regNotAllowedCallback
                    )
                }
            }
            RegTrack.RegTrackStage.LOGIN_RESTORE ->
                commonViewModel.screen.postValue(createAccountSuggestionsResult(regTrack, accountSuggestions))
            RegTrack.RegTrackStage.NEOPHONISH_RESTORE, RegTrack.RegTrackStage.NEOPHONISH_RESTORE_PASSWORD -> {
                if (accountSuggestions.suggestions.size == 1 && accountSuggestions.suggestions[0].canAuthorize) {
                    onAuthRequired.invoke(regTrack, accountSuggestions.suggestions[0].uid)
                } else {
                    commonViewModel.screen.postValue(createAccountSuggestionsResult(regTrack, accountSuggestions))
                }
            }
        }
    }

    fun handleAccountSuggestions(
        currentTrack: RegTrack,
        accountSuggestions: AccountSuggestions,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        regNotAllowedCallback: () -> Unit
    ) {
        val portalAllowed = accountSuggestions.suggestionTypes.contains(AccountSuggestions.SuggestionType.PORTAL)
        val neoPhonishSuggested =
            accountSuggestions.suggestionTypes.contains(AccountSuggestions.SuggestionType.NEO_PHONISH)
        when {
            neoPhonishSuggested && experimentsSchema.isNeoPhonishAllowed &&
                    !currentTrack.properties.filter.excludeLite ->
                if (currentTrack.requiresLogin()) {
                    registerNeoPhonishInteraction.register(currentTrack)
                } else {
                    commonViewModel.screen.postValue(createPasswordResult(currentTrack))
                }
            portalAllowed ->
                commonViewModel.screen.postValue(chooseAuthResult(currentTrack))

            else -> regNotAllowedCallback()
        }
    }

    private fun createRegistrationResult(regTrack: RegTrack, result: CodeRequest) = ScreenRequest(
        { RegistrationStepOne.newInstance(regTrack, result) },
        RegistrationStepOne.TAG,
        true
    )

    private fun createFinishResult(regTrack: RegTrack) = ScreenRequest(
        { RegistrationStepTwo.newInstance(regTrack) },
        RegistrationStepTwo.TAG,
        true
    )

    private fun createPasswordResult(regTrack: RegTrack) = ScreenRequest(
        { NeoPhonishLegalFragment.newInstance(regTrack) },
        NeoPhonishLegalFragment.TAG,
        true
    )

    // Lite registration starts from a fresh auth track built from the same login properties.
    private fun createLiteResult(regTrack: RegTrack): ScreenRequest {
        val authTrack = AuthTrack.fromProperties(regTrack.properties).withAuthMode(AuthMode.LITE)
        return ScreenRequest(
            { LiteRegistrationFragment.newInstance(authTrack) },
            LiteRegistrationFragment.TAG,
            true
        )
    }

    private fun createAccountSuggestionsResult(regTrack: RegTrack, accountSuggestions: AccountSuggestions) =
        ScreenRequest(
            { AvatarPresenter.newInstance(regTrack, accountSuggestions) },
            AvatarPresenter.TAG,
            true
        )

    private fun createNeophonishResult(regTrack: RegTrack) = ScreenRequest(
        { NeoPhonishFragment.newInstance(regTrack) },
        NeoPhonishFragment.TAG,
        true
    )

    private fun chooseAuthResult(regTrack: RegTrack) =
        if (experimentsSchema.isNeoPhonishDisabled || !regTrack.requiresLogin()) {
            createFinishResult(regTrack)
        } else {
            createPhoneResult(regTrack)
        }

    private fun createPhoneResult(regTrack: RegTrack) = ScreenRequest(
        { PhoneStepFragment.newInstance(regTrack) },
        PhoneStepFragment.TAG,
        true
    )

    private fun createDialogResult(regTrack: RegTrack, result: CodeRequest) = ScreenRequest(
        { DialogStep.newInstance(regTrack, result) },
        DialogStep.TAG,
        true,
        ScreenRequest.Type.DIALOG
    )

}
