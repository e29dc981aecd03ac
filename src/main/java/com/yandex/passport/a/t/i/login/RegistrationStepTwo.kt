/*
 * Registration screen where the user picks a login. It takes its view model from domikComponent
 * and reports the CHOOSE_LOGIN entry type, and on submit it hands handleLoginChosen a copy of the
 * track carrying the trimmed login.
 */
package com.yandex.passport.a.t.i.login

import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.RegTrack

/**
 * 引导用户输入用户名的注册Fragment
 */
internal class RegistrationStepTwo : BaseLoginFragment<ChooseLoginViewModel, RegTrack>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = StatefulReporter.AnalyticsStyle.CHOOSE_LOGIN

    override fun buildPresenter(component: PassportProcessComponent): ChooseLoginViewModel {
        return domikComponent.chooseLoginViewModel()
    }

    override fun onLoginSubmit(login: String) {
        viewModel.handleLoginChosen(currentTrack.withLogin(login))
    }

    companion object {

        val TAG = RegistrationStepTwo::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack): RegistrationStepTwo {
            // baseNewInstance gets the track and a factory lambda; the cast relies on it returning
            // the fragment that the factory built.
            return baseNewInstance(regTrack) { RegistrationStepTwo() } as RegistrationStepTwo
        }
    }
}
