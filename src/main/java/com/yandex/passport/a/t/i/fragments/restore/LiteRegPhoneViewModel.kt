/*
 * View model behind the phone step. It registers two interactions: phoneSender sends and confirms
 * the SMS code, and loginController performs the registration. When the code is sent it reports
 * smsSent and posts the result through the router. Once the phone is confirmed it reports
 * phoneConfirmed and has the router start registration with loginController. A successful
 * registration reports regSuccess and routes the result; a failure becomes an error code on
 * trackLiveData.
 */
package com.yandex.passport.a.t.i.fragments.restore

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import javax.inject.Inject

class LiteRegPhoneViewModel @Inject constructor(
        clientChooser: EnvironmentUrls,
        loginHelper: LoginController,
        private val liteRegRouter: RegistrationRequirementsChecker,
        contextUtils: ApiConfig2,
        private val statefulReporter: StatefulReporter) : BaseViewModel() {

    val phoneSender: PhoneConfirmViewModel<PhonishRegTrack>
    private lateinit var loginController: RegisterLiteViewModel

    init {
        // phoneSender is built before loginController, but its confirmation lambda reads
        // loginController only when it fires, which is after init has assigned it.
        phoneSender = registerInteraction(PhoneConfirmViewModel<PhonishRegTrack>(clientChooser, contextUtils, errors, { track, result ->
            statefulReporter.reportScreenSuccess(PassportEvents.SmsRegistrationEvent.smsSent)
            liteRegRouter.postResult(track, result)
        }, { track ->
            statefulReporter.reportScreenSuccess(PassportEvents.SmsRegistrationEvent.phoneConfirmed)
            liteRegRouter.startRegistration(track, loginController)
        }))
        loginController = registerInteraction(RegisterLiteViewModel(loginHelper, { track, domikResult ->
            statefulReporter.reportScreenSuccess(PassportEvents.SmsRegistrationEvent.regSuccess)
            liteRegRouter.proceedWithDomikResult(track, domikResult)
        }, { track, e -> error.postValue(errors.exceptionToErrorCode(e)) })
        )
    }

    /**
     * The skip action uses this method, which registers without SMS confirmation.
     */
    fun startRegistration(track: PhonishRegTrack) {
        loginController.register(track)
    }
}
