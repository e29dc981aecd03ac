/*
 * Turns a successful sign-in into a finished result: it raises the loading flag, reports an
 * analytics event, then hands a newly built result to the view model's auth router, and it can be
 * passed anywhere a function of track and account is expected.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult

class AuthSuccessHandler(
    private val viewModel: DomikViewModel
) : Function2<AuthTrack, MasterAccount, Unit> {

    override fun invoke(track: AuthTrack, masterAccount: MasterAccount) {
        handleAuthSuccess(track, masterAccount)
    }

    fun handleAuthSuccess(track: AuthTrack, masterAccount: MasterAccount) {
        viewModel.loading.postValue(true)
        viewModel.statefulReporter.reportEvent(PassportEvents.CookieAuthEvent.authSuccessByCookie)
        // The result is built with no environment and always marks the login action as a password
        // login, whatever path led here.
        viewModel.authRouter.routeSuccess(
            track,
            DomikResult.DomikResultFactory.create(masterAccount, env = null, loginAction = PassportLoginAction.PASSWORD)
        )
    }
}
