package com.yandex.passport.a.t.i.x.choosepassword

import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.component.PassportComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.social.SocialRegComponent
import java.util.concurrent.Callable

internal class SocialRegChoosePasswordFragment : BaseChoosePasswordFragment<SocialRegViewModel, SocialRegComponent>() {
    override fun getAnalyticsStyle(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_CHOOSE_PASSWORD
    }

    override fun createViewModel(component: PassportComponent): SocialRegViewModel {
        return domikComponent().newSocialRegViewModel()
    }

    override fun onPasswordChosen(password: String) {
        viewModel.registrationHelper.register(currentTrack, currentTrack.requireLogin(), password)
    }

    companion object {

        @JvmField
        val TAG: String = SocialRegChoosePasswordFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: SocialRegComponent): SocialRegChoosePasswordFragment {
            return BaseDomikFragment.baseNewInstance(regTrack, Callable { SocialRegChoosePasswordFragment() }) as SocialRegChoosePasswordFragment
        }
    }
}
