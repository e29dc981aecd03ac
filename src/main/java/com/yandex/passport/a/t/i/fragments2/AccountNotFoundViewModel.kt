/*
 * Drives phone registration for the account-not-found screen. submitPhoneNumber turns the RegTrack
 * into a phone request track and asks PhoneRegistrationViewModel for a code. Each of the three
 * callbacks, for a requested call, a sent SMS or a confirmed phone, logs its own registration
 * event and then passes the track to RegRouter. The processor is built in init, after the listener
 * already exists.
 */
package com.yandex.passport.a.t.i.fragments2

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.authflow.PhoneRegistrationViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import javax.inject.Inject

class AccountNotFoundViewModel @Inject constructor(loginHelper: LoginController,
                                                   clientChooser: EnvironmentUrls,
                                                   experimentsSchema: ExperimentsSchema,
                                                   statefulReporter: StatefulReporter,
                                                   regRouter: RegRouter) : BaseViewModel() {
    /**
     * The listener reaches the reporter and router through the outer instance only when a callback
     * fires. Both are assigned in init during construction, before any code request can start.
     */
    private val phoneListener = object : PhoneRegistrationViewModel.PhoneRegistrationCallback {
        override fun onCallRequested(regTrack: RegTrack, result: CodeRequest) {
            this@AccountNotFoundViewModel.statefulReporter.reportEvent(PassportEvents.AuthResultEvent.registrationCallRequested)
            // A requested call posts through postResultWithFlag, while the SMS path below uses
            // postRegistrationResult.
            this@AccountNotFoundViewModel.regRouter.postResultWithFlag(regTrack, result)
        }

        override fun onSmsSent(regTrack: RegTrack, result: CodeRequest) {
            this@AccountNotFoundViewModel.statefulReporter.reportEvent(PassportEvents.AuthResultEvent.registrationSmsSent)
            this@AccountNotFoundViewModel.regRouter.postRegistrationResult(regTrack, result, false)
        }

        override fun onPhoneConfirmed(regTrack: RegTrack) {
            this@AccountNotFoundViewModel.statefulReporter.reportEvent(PassportEvents.AuthResultEvent.registrationPhoneConfirmed)
            // A confirmed phone carries no CodeRequest, so only the track goes to the router.
            this@AccountNotFoundViewModel.regRouter.postNeophonishTrack(regTrack)
        }
    }
    private val experimentsSchema: ExperimentsSchema
    private val phoneProcessor: PhoneRegistrationViewModel
    private val statefulReporter: StatefulReporter
    private val regRouter: RegRouter

    /**
     * The number is passed separately from the track, and the fragment supplies the track's own
     * phoneNumber.
     */
    fun submitPhoneNumber(regTrack: RegTrack, phoneNumber: String) {
        phoneProcessor.requestCode(regTrack.toPhoneRequestTrack(), phoneNumber)
    }

    /**
     * phoneListener must stay declared above this block. Kotlin runs property initializers and
     * init blocks in source order, so a listener declared later would still be null when passed
     * here.
     */
    init {
        this.experimentsSchema = experimentsSchema
        this.statefulReporter = statefulReporter
        this.regRouter = regRouter
        phoneProcessor = addInteraction(PhoneRegistrationViewModel(clientChooser, loginHelper, errors,
            phoneListener, experimentsSchema))
    }
}
