/*
 * Base of the SMS-code screens' view models. The code the user types is checked for the track
 * through SmsVerifyViewModel, and a new code is asked for through PhoneConfirmViewModel; a
 * confirmed track goes to onTrack, which each screen's view model implements. It is the
 * BaseSmsFragment.Callbacks of BaseInteractorFragment.
 */
package com.yandex.passport.domik.registration

import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.authflow.SmsVerifyViewModel
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment
import com.yandex.passport.internal.ui.theme.MutableLiveData2

abstract class DomikInteractorBase<T : BaseActivity>(
    clientChooser: EnvironmentUrls,
    contextUtils: ApiConfig2
) : BaseViewModel(), BaseSmsFragment.Callbacks<T> {

    private val confirmationResult = MutableLiveData2<CodeRequest>()

    private val smsVerifier: SmsVerifyViewModel<T> =
        registerInteraction(SmsVerifyViewModel(clientChooser, errors) { track -> onTrack(track) })

    /** A resent code restarts the screen's resend timer; a phone confirmed meanwhile goes on as a right code. */
    private val smsSender: PhoneConfirmViewModel<T> = registerInteraction(PhoneConfirmViewModel(
        clientChooser,
        contextUtils,
        errors,
        { _, codeRequest -> confirmationResult.postValue(codeRequest) },
        { track -> onTrack(track) }
    ))

    override fun getConfirmationResult(): MutableLiveData2<CodeRequest> = confirmationResult

    override fun submitSmsCode(track: T, code: String) = smsVerifier.verifySms(track, code)

    /** A sign-in track asks again for the code to the account's own phone, as the first request did. */
    override fun requestSmsResend(track: T) = smsSender.sendSmsCode(track, null, track is AuthTrack)

    /** The track whose phone the code confirmed. */
    abstract fun onTrack(track: T)

    open fun isBackAllowed(): Boolean = false
}
