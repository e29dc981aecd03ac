/*
 * Receives the outcome of social registration for the password step. Unlike the login-step
 * listener, success records a registration-only event and passes both the track and the result to
 * the social registration router instead of finishing the flow directly. An exception becomes an
 * error code posted to the view model's error event.
 */
package com.yandex.passport.a.t.i.x.choosepassword

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.ClientChooserHelper
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter

internal class SocialRegChoosePasswordListener(
        private val viewModel: SocialRegViewModel,
        private val statefulReporter: StatefulReporter,
        private val socialRegRouter: SocialRegRouter) : ClientChooserHelper.SocialAuthCallback {

    override fun onSocialAuth(regTrack: SocialRegComponent, domikResult: DomikResult) {
        statefulReporter.reportEvent(PassportEvents.RegistrationOnlyEvent.regSuccess)
        socialRegRouter.handleDomikResult(regTrack, domikResult)
    }

    override fun onError(e: Exception) {
        viewModel.errorCodeEvent.postValue(viewModel.errors.exceptionToErrorCode(e))
    }
}
