package com.yandex.passport.internal.ui.domik

import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.CreateAccountSuggestionsResultAction
import com.yandex.passport.domik.result.CreateDialogResultAction
import com.yandex.passport.domik.result.CreateFinishResultAction
import com.yandex.passport.domik.result.CreateLiteResultAction
import com.yandex.passport.domik.result.CreateNeophonishResultAction
import com.yandex.passport.domik.result.CreatePasswordResultAction
import com.yandex.passport.domik.result.CreatePhoneResultAction
import com.yandex.passport.domik.result.CreateRegistrationResultAction
import com.yandex.passport.domik.result.PostFinishTrackAction
import com.yandex.passport.domik.result.PostResultTrackAction
import com.yandex.passport.domik.result.PostWaitingTrackAction
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.internal.model.AuthMode
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.domik.di.Injectable
import com.yandex.passport.internal.ui.domik.phonish.SmsFragment
import com.yandex.passport.internal.ui.domik.phonish.domain.NeoPhonishAuthSmsFragment
import com.yandex.passport.a.t.i.fragments2.AccountNotFoundFragment
import com.yandex.passport.domik.password.ChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationFragment
import com.yandex.passport.a.t.i.domik.actions.PersonalInfoFragment
import com.yandex.passport.a.t.i.password2.PasswordCreationFragment
import com.yandex.passport.a.t.i.registration.RegistrationStepOne
import com.yandex.passport.a.t.i.state.NeoPhonishLegalFragment
import com.yandex.passport.a.t.i.login.RegistrationStepTwo
import com.yandex.passport.a.t.i.suggestions.AvatarPresenter
import javax.inject.Inject

@Injectable
class RegRouter @Inject constructor(
    private val commonViewModel: CommonViewModel,
    private val experimentsSchema: ExperimentsSchema
) {
    @JvmOverloads
    fun postNeophonishTrack(regTrack: RegTrack, skipTransition: Boolean = false) {
        createNeophonishResult(regTrack).let {
            if (skipTransition) it.applyOptions(ScreenEntry.defaultOptions())
            commonViewModel.screen.postValue(it)
        }
    }

    fun postDialogTrack(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean) {
        createDialogResult(regTrack, result).let {
            if (skipTransition) it.applyOptions(ScreenEntry.defaultOptions())
            commonViewModel.screen.postValue(it)
        }
    }

    fun postFinishTrack(regTrack: RegTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry(PostFinishTrackAction<Any>(regTrack), ChoosePasswordFragment.TAG, true)
        )
    }

    fun postLiteTrack(regTrack: RegTrack) {
        commonViewModel.screen.postValue(createLiteResult(regTrack))
    }

    @JvmOverloads
    fun postRegistrationResult(regTrack: RegTrack, result: CodeRequest, skipTransition: Boolean = false) {
        createRegistrationResult(regTrack, result).let {
            if (skipTransition) it.applyOptions(ScreenEntry.defaultOptions())
            commonViewModel.screen.postValue(it)
        }
    }

    fun postResultTrack(track: RegTrack, result: CodeRequest) {
        commonViewModel.screen.postValue(
            ScreenEntry(PostResultTrackAction<Any>(track, result), NeoPhonishAuthSmsFragment.TAG, true)
        )
    }

    fun postWaitingTrack(regTrack: RegTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry(PostWaitingTrackAction<Any>(regTrack), AccountNotFoundFragment.TAG, true)
        )
    }

    /** The identifier's unknown login: the account-not-found screen asks to register with its number. */
    fun startRegistration(regTrack: RegTrack) = postWaitingTrack(regTrack)

    /** A code requested by a call is typed on the same screen as one sent by SMS, with no transition. */
    fun postResultWithFlag(regTrack: RegTrack, result: CodeRequest) = postRegistrationResult(regTrack, result, true)

    /** The name is skipped: on to the login and password. */
    fun skip(regTrack: RegTrack) {
        commonViewModel.screen.postValue(chooseAuthResult(regTrack))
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
        when (regTrack.stage) {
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

    private fun createRegistrationResult(regTrack: RegTrack, result: CodeRequest) = ScreenEntry(
        CreateRegistrationResultAction<Any>(regTrack, result),
        RegistrationStepOne.TAG,
        true
    )

    private fun createFinishResult(regTrack: RegTrack) = ScreenEntry(
        CreateFinishResultAction<Any>(regTrack),
        RegistrationStepTwo.TAG,
        true
    )

    private fun createPasswordResult(regTrack: RegTrack) = ScreenEntry(
        CreatePasswordResultAction<Any>(regTrack),
        NeoPhonishLegalFragment.TAG,
        true
    )

    // Lite registration starts from a fresh auth track built from the same login properties.
    private fun createLiteResult(regTrack: RegTrack): ScreenEntry {
        val authTrack = AuthTrack.createFromProperties(regTrack.properties).withMode(AuthMode.LITE)
        return ScreenEntry(
            CreateLiteResultAction<Any>(authTrack),
            LiteRegistrationFragment.TAG,
            true
        )
    }

    private fun createAccountSuggestionsResult(regTrack: RegTrack, accountSuggestions: AccountSuggestions) =
        ScreenEntry(
            CreateAccountSuggestionsResultAction<Any>(regTrack, accountSuggestions),
            AvatarPresenter.TAG,
            true
        )

    private fun createNeophonishResult(regTrack: RegTrack) = ScreenEntry(
        CreateNeophonishResultAction<Any>(regTrack),
        PersonalInfoFragment.TAG,
        true
    )

    private fun chooseAuthResult(regTrack: RegTrack) =
        if (experimentsSchema.isNeoPhonishDisabled || !regTrack.requiresLogin()) {
            createFinishResult(regTrack)
        } else {
            createPhoneResult(regTrack)
        }

    private fun createPhoneResult(regTrack: RegTrack) = ScreenEntry(
        CreatePhoneResultAction<Any>(regTrack),
        PasswordCreationFragment.TAG,
        true
    )

    private fun createDialogResult(regTrack: RegTrack, result: CodeRequest) = ScreenEntry(
        CreateDialogResultAction<Any>(regTrack, result),
        SmsFragment.TAG,
        true,
        ScreenEntry.AnimationType.DIALOG
    )

}
