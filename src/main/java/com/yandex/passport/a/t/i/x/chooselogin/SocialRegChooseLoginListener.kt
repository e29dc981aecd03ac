/*
 * Receives the outcome of social registration for the login step. Success records a
 * registration-success event and then ends the whole flow by giving the result to the domik
 * router. Any exception is mapped to an error code through the view model's error mapping and
 * posted to its error event.
 */
package com.yandex.passport.a.t.i.x.chooselogin

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.ClientChooserHelper
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.internal.ui.social.SocialRegComponent

internal class SocialRegChooseLoginListener(
        private val viewModel: LoginFragmentInteractor,
        private val statefulReporter: StatefulReporter,
        private val domikRouter: DomikRouter) : ClientChooserHelper.SocialAuthCallback {

    override fun onSocialAuth(regTrack: SocialRegComponent, domikResult: DomikResult) {
        statefulReporter.reportEvent(PassportEvents.PasswordRegistrationEvent.regSuccess)
        domikRouter.finishWithResult(domikResult)
    }

    override fun onError(e: Exception) {
        viewModel.errorCodeEvent.postValue(viewModel.errors.exceptionToErrorCode(e))
    }
}
