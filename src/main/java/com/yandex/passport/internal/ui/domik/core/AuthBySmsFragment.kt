/*
 * Creates the SMS code entry screen for authorization on an AuthTrack. newInstance stores the
 * track via createWithArguments and adds the CodeRequest under phone_confirmation_result.
 * createViewModel gets an AuthBySmsViewModel from domikComponent, which authorizes by the track
 * once the phone is confirmed.
 */
package com.yandex.passport.internal.ui.domik.core

import com.yandex.passport.analytics.StatefulReporter.AnalyticsStyle
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.registration.BaseInteractorFragment

/**
 * SMS code confirmation fragment for authorization
 */
class AuthBySmsFragment : BaseInteractorFragment<AuthBySmsViewModel, AuthTrack>() {

    override val statefulType: AnalyticsStyle
        get() = AnalyticsStyle.AUTH_BY_SMS_CODE

    override fun buildPresenter(component: PassportProcessComponent): AuthBySmsViewModel {
        return domikComponent.newAuthBySmsViewModel()
    }

    companion object {

        val TAG = AuthBySmsFragment::class.java.canonicalName!!

        fun newInstance(
            authTrack: AuthTrack,
            result: CodeRequest
        ): AuthBySmsFragment {
            // The cast holds because the Callable builds an AuthBySmsFragment. A Callable of
            // another class would make this line throw ClassCastException.
            val fragment = BaseDomikFragment.createWithArguments(authTrack, DomikCoreCallable.INSTANCE) as AuthBySmsFragment
            fragment.arguments!!.putParcelable("phone_confirmation_result", result)
            return fragment
        }
    }
}
