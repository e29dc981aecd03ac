/*
 * Handles the password-choice step of social registration. When the base password fragment reports
 * a submitted password, the track is updated with it and registration is completed through the
 * view model's helper. The presenter comes from the domik component, and instances are built
 * through the shared base factory.
 */
package com.yandex.passport.a.t.i.x.choosepassword

import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.domik.password.BasePasswordFragment
import com.yandex.passport.internal.ui.social.SocialRegComponent
import java.util.concurrent.Callable

internal class SocialRegChoosePasswordFragment : BasePasswordFragment<SocialRegViewModel, SocialRegComponent>() {
    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_CHOOSE_PASSWORD
    }

    override fun buildPresenter(component: PassportProcessComponent): SocialRegViewModel {
        return domikComponent.newSocialRegViewModel()
    }

    override fun onPasswordSubmitted(password: String) {
        // Only the password comes from this screen; the login and track id are required from the
        // current track, so earlier steps must have set them.
        viewModel.helper.completeRegistration(currentTrack.withPassword(password), currentTrack.requireLogin(), currentTrack.requireTrackId())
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
