/*
 * Handles the login-choice step of social registration: the base login fragment calls
 * onLoginSubmit with the entered login, and the password stored in the track decides what happens
 * next. With a password present, registration finishes at once through the view model's helper.
 * Without one, an analytics event is recorded and the track is routed onward.
 */
package com.yandex.passport.a.t.i.x.chooselogin

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.a.t.i.login.BaseLoginFragment
import com.yandex.passport.internal.ui.social.SocialRegComponent
import java.util.concurrent.Callable

internal class SocialRegChooseLoginFragment : BaseLoginFragment<LoginFragmentInteractor, SocialRegComponent>() {
    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_CHOOSE_LOGIN
    }

    override fun buildPresenter(component: PassportProcessComponent): LoginFragmentInteractor {
        return domikComponent.newLoginFragmentInteractor()
    }

    override fun onLoginSubmit(login: String) {
        // A non-null password lets registration complete here with the new login and the track id
        // read from the same track; a null one sends the login-updated track to the router
        // instead.
        if (currentTrack.password != null) {
            viewModel.helper.completeRegistration(currentTrack.withLogin(login), login, currentTrack.requireTrackId())
        } else {
            statefulReporter.reportEvent(PassportEvents.PasswordRegistrationEvent.password)
            domikComponent.socialRegRouter.postSocial(currentTrack.withLogin(login))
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
