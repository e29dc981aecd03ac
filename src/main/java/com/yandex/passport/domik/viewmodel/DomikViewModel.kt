/*
 * View model that owns one cookie login task and routes its two outcomes. The task is registered
 * through registerTask and given the view model's errors holder. On success it posts true to
 * successData, records an authentication success event and hands the track plus a result to
 * DomikRouter. On failure it posts the error to errorData and reports it.
 */
package com.yandex.passport.domik.viewmodel

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.authflow.CookieLoginViewModel
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.base2.BaseViewModel
import javax.inject.Inject

class DomikViewModel @Inject constructor(
    loginHelper: LoginController,
    eventReporter: EventReporter,
    domikRouter: DomikRouter,
    statefulReporter: StatefulReporter,
) : BaseViewModel() {


    val loginTrackResult: CookieLoginViewModel<AuthTrack> =
        registerTask(
            CookieLoginViewModel(
                loginHelper,
                errors,
                // login succeeded: report it and hand the result to the router
                { track: AuthTrack, masterAccount: MasterAccount ->
                    successData.postValue(true)
                    statefulReporter.reportEvent(PassportEvents.AuthSuccessOnlyEvent.authSuccess)
                    // The result wraps the account with a null second value and PASSWORD as the
                    // login action.
                    domikRouter.finishAuthTrack(
                        track,
                        DomikResult.create(
                            masterAccount,
                            null,
                            PassportLoginAction.PASSWORD
                        )
                    )
                },
                // login failed: publish and report the error
                {
                    // The same error goes both to observers and to the event reporter.
                    errorData.postValue(it)
                    eventReporter.reportError(it)
                }

            )
        )
}
