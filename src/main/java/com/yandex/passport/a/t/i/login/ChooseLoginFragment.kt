/*
 * Registration screen where the user picks a login. It takes its view model from domikComponent
 * and reports the CHOOSE_LOGIN entry type, and on submit it hands handleLoginChosen a copy of the
 * track carrying the trimmed login.
 */
package com.yandex.passport.a.t.i.login

import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import java.util.concurrent.Callable

/**
 * 引导用户输入用户名的注册Fragment
 */
internal class ChooseLoginFragment : BaseLoginFragment<ChooseLoginViewModel, RegTrack>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = StatefulReporter.AnalyticsStyle.CHOOSE_LOGIN

    override fun buildPresenter(component: PassportProcessComponent): ChooseLoginViewModel {
        return getComponent().chooseLoginViewModel()
    }

    override fun onLoginSubmit(login: String) {
        viewModel.handleLoginChosen(currentTrack.withLogin(login))
    }

    companion object {

        val TAG = ChooseLoginFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack): ChooseLoginFragment {
            // baseNewInstance gets the track and a factory lambda; the cast relies on it returning
            // the fragment that the factory built.
            return BaseDomikFragment.createWithArguments(regTrack, Callable { ChooseLoginFragment() })
        }
    }
}
