/*
 * Runs the SMS step of phone registration by wiring three processors, all registered through
 * addInteraction and sharing the base errors sink. requestSmsCode hands the track to
 * clientChooserProcessor, whose callback posts the resulting CodeRequest to stateLiveData.
 * submitSmsCode passes the code to registrationProcessor, whose callback calls processTrack with
 * the verified track. processTrack then either completes login through loginProcessor, which hands
 * its result to domikRouter.handleRegistrationSuccess, or reports the SMS screen and posts the
 * track to regRouter for the username step.
 */
package com.yandex.passport.a.t.i.registration

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.delivery.CodeDeliveryMethod
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.authflow.AuthHelper
import com.yandex.passport.authflow.PhoneRegistrationViewModel
import com.yandex.passport.authflow.SmsVerifyViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import javax.inject.Inject

class RegistrationViewModel @Inject constructor(
    loginHelper: LoginController,
    clientChooser: EnvironmentUrls,
    domikRouter: DomikRouter,
    val regRouter: RegRouter,
    experimentsSchema: ExperimentsSchema,
    private val statefulReporter: StatefulReporter
) : BaseViewModel(), BaseSmsFragment.Callbacks<RegTrack> {

    /**
     * Observers learn here that a code was sent; it is only written from the sending callback,
     * never from verification.
     */
    val stateLiveData = MutableLiveData2<CodeRequest>()

    val loginProcessor: AuthHelper
    val clientChooserProcessor: PhoneRegistrationViewModel
    val registrationProcessor: SmsVerifyViewModel<RegTrack>

    init {
        loginProcessor = addInteraction(AuthHelper(loginHelper, errors) { regTrack, domikResult ->
            domikRouter.handleRegistrationSuccess(regTrack, domikResult)
        })
        clientChooserProcessor = addInteraction(
            PhoneRegistrationViewModel(
                clientChooser, loginHelper, errors, { _, codeRequest ->
                    stateLiveData.postValue(codeRequest)
                }, experimentsSchema
            )
        )
        registrationProcessor = addInteraction(SmsVerifyViewModel(
            clientChooser, errors, { regTrack: RegTrack -> processTrack(regTrack) }
        ))
    }

    /** The SMS screen's resend button. */
    override fun requestSmsResend(track: RegTrack) = requestSmsCode(track)

    override fun getConfirmationResult() = stateLiveData

    fun requestSmsCode(regTrack: RegTrack) {
        // The track sent is regTrack.withDeliveryMethod(BY_SMS), so the request asks for SMS
        // delivery; the phone is passed separately from the original track.
        clientChooserProcessor.sendCode(regTrack.withDeliveryMethod(CodeDeliveryMethod.BY_SMS), regTrack.phone)
    }

    override fun submitSmsCode(regTrack: RegTrack, code: String) {
        registrationProcessor.verifySms(regTrack, code)
    }

    private fun processTrack(regTrack: RegTrack) {
        // Either a phonish track or a filter limited to phonish accounts skips username choice and
        // logs in directly; every other track goes on to the username step.
        if (regTrack.isPhonish || regTrack.properties.filter.onlyPhonish) {
            loginProcessor.authorize(regTrack)
        } else {
            statefulReporter.reportScreenSuccess(PassportEvents.SmsEvent.username)
            regRouter.postNeophonishTrack(regTrack, true)
        }
    }
}
