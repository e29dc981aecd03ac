/*
 * Creates the SMS code entry screen for a RegTrack. newInstance stores the track through
 * createWithArguments and adds the CodeRequest to the same arguments bundle. createViewModel takes
 * a PhonishAuthInteractor from domikComponent, and statefulType tags the screen's analytics as SMS
 * code entry.
 */
package com.yandex.passport.internal.ui.domik.phonish

import com.yandex.passport.analytics.StatefulReporter.AnalyticsStyle
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.registration.BaseInteractorFragment

/**
 * SMS code confirmation fragment
 */
class SmsFragment : BaseInteractorFragment<PhonishAuthInteractor, RegTrack>() {

    override val statefulType: AnalyticsStyle
        get() = AnalyticsStyle.SMS_CODE_ENTRY

    override fun buildPresenter(component: PassportProcessComponent): PhonishAuthInteractor {
        return domikComponent.newSmsViewModel()
    }

    companion object {

        val TAG: String = SmsFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: RegTrack,
            result: CodeRequest
        ): SmsFragment {
            // The cast holds only because the Callable builds an SmsFragment. The next line also
            // needs createWithArguments to leave arguments non-null, or the !! throws.
            val fragment = BaseDomikFragment.createWithArguments(regTrack, PhonishCallable.INSTANCE) as SmsFragment
            fragment.arguments!!.putParcelable("phone_confirmation_result", result)
            return fragment
        }
    }
}
