/*
 * Creates the SMS code entry screen for the NeoPhonish authentication flow on a RegTrack.
 * newInstance puts the track into the fragment arguments through createWithArguments and then adds
 * the CodeRequest. createViewModel obtains a NeoPhonishAuthViewModel from domikComponent, whose
 * onTrack runs the authentication.
 */
package com.yandex.passport.internal.ui.domik.phonish.domain

import com.yandex.passport.analytics.StatefulReporter.AnalyticsStyle
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.registration.BaseInteractorFragment

/**
 * SMS code confirmation fragment
 */
class NeoPhonishAuthSmsFragment : BaseInteractorFragment<NeoPhonishAuthViewModel, RegTrack>() {

    /**
     * Analytics for this screen are tagged as NeoPhonish SMS code entry, separately from
     * SmsFragment's plain SMS code entry.
     */
    override val statefulType: AnalyticsStyle
        get() = AnalyticsStyle.NEOPHONISH_AUTH_SMS_CODE_ENTRY

    override fun buildPresenter(component: PassportProcessComponent): NeoPhonishAuthViewModel {
        return domikComponent.newNeoPhonishAuthViewModel()
    }

    companion object {

        val TAG: String = NeoPhonishAuthSmsFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: RegTrack,
            result: CodeRequest
        ): NeoPhonishAuthSmsFragment {
            val fragment = BaseDomikFragment.createWithArguments(regTrack, PhonishDomainCallable.INSTANCE) as NeoPhonishAuthSmsFragment
            // The CodeRequest goes under the key phone_confirmation_result, and code reading the
            // bundle must use the same string. The !! throws if createWithArguments left arguments
            // null.
            fragment.arguments!!.putParcelable("phone_confirmation_result", result)
            return fragment
        }
    }
}
