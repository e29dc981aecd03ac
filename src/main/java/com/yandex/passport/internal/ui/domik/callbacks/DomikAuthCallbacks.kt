/*
 * Receives each outcome of a password sign-in and turns it into a screen change through the view
 * model's auth router, reporting a matching screen result to the stateful reporter first.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.authflow.PasswordAuthViewModel
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult

/**
 * Implementation of [PasswordAuthViewModel.AuthCallbacks] to delegate call to [DomikViewModel]
 */
class DomikAuthCallbacks(
    private val viewModel: DomikViewModel,
    private val eventReporter: EventReporter
) : PasswordAuthViewModel.AuthCallbacks {

    /**
     * Each outcome reports its analytics result before the router acts, so the report comes first
     * in every case.
     */
    override fun onAuthorized(authTrack: AuthTrack, domikResult: DomikResult) {
        viewModel.statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.authSuccess)
        viewModel.authRouter.routeSuccess(authTrack, domikResult)
    }

    /**
     * Only the track and captcha URL reach the router; the report names the captcha outcome.
     */
    override fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, primaryAuth: Boolean) {
        viewModel.statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.captchaRequired)
        viewModel.authRouter.showCaptcha(authTrack, captchaUrl)
    }

    /** The account asks for its one-time code. */
    override fun onSecureError(authTrack: AuthTrack) {
        viewModel.statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.totpRequired)
        viewModel.authRouter.showTotp(authTrack)
    }

    /**
     * The view model handles the error first, and only then does the action's exception go to the
     * separate event reporter.
     */
    override fun onError(authTrack: AuthTrack, action: Action) {
        viewModel.onError(authTrack, action)
        eventReporter.reportError(action.exception)
    }
}
