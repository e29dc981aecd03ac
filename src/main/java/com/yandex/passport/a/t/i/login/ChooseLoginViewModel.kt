/*
 * View model for the login-choice screen. It owns the LoginValidationViewModel that the fragment
 * observes and drives. When a login is submitted, it records screen success and then posts the
 * updated track to regRouter's finish path.
 */
package com.yandex.passport.a.t.i.login

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.LoginValidationViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import javax.inject.Inject

/**
 * 引导用户输入用户名的注册Fragment的ViewModel
 */
internal class ChooseLoginViewModel @Inject constructor(
    clientChooser: EnvironmentUrls,
    private val regRouter: RegRouter,
    private val statefulReporter: StatefulReporter
) : BaseViewModel(), BaseLoginFragment.LoginStateProvider {

    /**
     * A single instance is created and registered with addInteraction, so the fragment always
     * observes and cancels that same validator.
     */
    override val loginState: LoginValidationViewModel = addInteraction(LoginValidationViewModel(clientChooser))

    fun handleLoginChosen(regTrack: RegTrack) {
        // The success event is reported before the track is posted, so it is recorded even if
        // routing moves on at once.
        statefulReporter.reportScreenSuccess(PassportEvents.LoginChosenEvent.loginChosen)
        regRouter.postFinishTrack(regTrack)
    }
}
