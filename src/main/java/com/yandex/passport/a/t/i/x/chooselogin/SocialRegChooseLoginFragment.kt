package com.yandex.passport.a.t.i.x.chooselogin

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.component.PassportComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.social.SocialRegComponent
import java.util.concurrent.Callable

internal class SocialRegChooseLoginFragment : BaseChooseLoginFragment<LoginFragmentInteractor, SocialRegComponent>() {
    override fun getAnalyticsStyle(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_CHOOSE_LOGIN
    }

    override fun createViewModel(component: PassportComponent): LoginFragmentInteractor {
        return domikComponent().newLoginFragmentInteractor()
    }

    override fun onLoginChosen(login: String) {
        if (currentTrack.password() != null) {
            viewModel.registrationHelper.register(currentTrack.withLogin(login), login, currentTrack.requirePassword())
        } else {
            statefulReporter.reportEvent(PassportEvents.SocialRegChooseLogin.password)
            domikComponent().socialRegRouter().showChoosePassword(currentTrack.withLogin(login))
        }
    }

    companion object {

        @JvmField
        val TAG: String = SocialRegChooseLoginFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: SocialRegComponent): SocialRegChooseLoginFragment {
            return BaseDomikFragment.baseNewInstance(regTrack, Callable { SocialRegChooseLoginFragment() }) as SocialRegChooseLoginFragment
        }
    }
}
