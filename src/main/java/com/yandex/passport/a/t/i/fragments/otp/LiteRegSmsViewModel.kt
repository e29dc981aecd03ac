/*
 * Drives the SMS-code step of lite registration. One RegisterLiteViewModel is wrapped at
 * construction with two callbacks. On success it reports the regSuccess event and hands the track
 * and result to RegistrationRequirementsChecker. On failure it maps the exception and posts it to
 * errors. The confirmed-phone path and the skip path share this one controller.
 */
package com.yandex.passport.a.t.i.fragments.otp

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import com.yandex.passport.domik.registration.DomikInteractorBase
import javax.inject.Inject

class LiteRegSmsViewModel @Inject constructor(
    clientChooser: EnvironmentUrls,
    loginHelper: LoginController,
    private val liteRegRouter: RegistrationRequirementsChecker,
    contextUtils: ApiConfig2,
    private val statefulReporter: StatefulReporter
) : DomikInteractorBase<PhonishRegTrack>(clientChooser, contextUtils) {
    private val regController = registerInteraction(
        RegisterLiteViewModel(
            loginHelper,
            { track, domikResult ->
                statefulReporter.reportScreenSuccess(PassportEvents.PhoneRegistrationSuccessEvent.regSuccess)
                liteRegRouter.proceedWithDomikResult(track, domikResult)
            },
            { _, e ->
                this.error.postValue(this.errorMapper.mapError(e))
            }
        )
    )

    /**
     * Calls register directly with the track as given, without going through the checker; the
     * fragment's skip action comes here.
     */
    fun startRegistration(track: PhonishRegTrack) {
        regController.register(track)
    }

    override fun onTrack(track: PhonishRegTrack) {
        statefulReporter.reportScreenSuccess(PassportEvents.PhoneRegistrationSuccessEvent.phoneConfirmed)
        // Reports phoneConfirmed first, then passes the track and the shared controller to the
        // checker, so any registration it runs through that controller ends in the callbacks
        // above.
        liteRegRouter.startRegistration(track, regController)
    }
}
