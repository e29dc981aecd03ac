package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.internal.authflow.login.AuthCallbacks
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult

/**
 * Implementation of [AuthCallbacks] to delegate call to [DomikViewModel]
 */
class DomikAuthCallbacks(
    private val viewModel: DomikViewModel,
    private val eventReporter: EventReporter
) : AuthCallbacks {

    override fun onAuthSuccess(authTrack: AuthTrack, domikResult: DomikResult) {
        viewModel.eventReporter.reportEvent(PassportEvents.AuthResultEvent.authSuccess)
        viewModel.router.postAuthResult(authTrack, domikResult)
    }

    override fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, isRetry: Boolean) {
        viewModel.eventReporter.reportEvent(PassportEvents.AuthResultEvent.captchaRequired)
        viewModel.challengeRouter.showCaptcha(authTrack, captchaUrl)
    }

    override fun onTotpRequired(authTrack: AuthTrack) {
        viewModel.eventReporter.reportEvent(PassportEvents.AuthResultEvent.totpRequired)
        viewModel.challengeRouter.showTotp(authTrack)
    }

    override fun onAuthError(authTrack: AuthTrack, errorCode: EventError) {
        val code = errorCode.code
        if (viewModel.errorFilter.isCaptchaError(code) || viewModel.errorFilter.isTotpError(code)) {
            viewModel.errors.postValue(errorCode)
        } else {
            viewModel.onError(authTrack, errorCode)
        }
        eventReporter.reportEvent(errorCode)
    }
}
