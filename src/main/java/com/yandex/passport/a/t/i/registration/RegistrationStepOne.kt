/*
 * The registration's SMS-code screen: the code sent to the phone the account-not-found screen (or
 * the phone step) registered is typed here. RegistrationViewModel checks it and moves the track on
 * (to the name, or straight to the phonish sign-in); the resend button asks it for a new code.
 */
package com.yandex.passport.a.t.i.registration

import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment

class RegistrationStepOne : BaseSmsFragment<RegistrationViewModel, RegTrack>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = StatefulReporter.AnalyticsStyle.SMS_CODE_ENTRY

    override fun buildPresenter(component: PassportProcessComponent): RegistrationViewModel =
        domikComponent.newRegistrationViewModel()

    companion object {
        @JvmField
        val TAG: String = RegistrationStepOne::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack, codeRequest: CodeRequest): RegistrationStepOne {
            val fragment = BaseDomikFragment.baseNewInstance(regTrack) { NewRegistrationStepOneCallable.INSTANCE.call() }
            fragment.requireArguments().putParcelable(KEY_PHONE_CONFIRMATION_RESULT, codeRequest)
            return fragment
        }
    }
}
