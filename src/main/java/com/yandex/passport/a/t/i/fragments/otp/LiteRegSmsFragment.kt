/*
 * Builds the SMS-code screen of lite registration, with an optional skip action in the options
 * menu. create passes the registration track through baseNewInstance and adds the code request to
 * the same arguments Bundle. When skip is chosen, the fragment reports the press and asks
 * LiteRegSmsViewModel to register with the current track unchanged.
 */
package com.yandex.passport.a.t.i.fragments.otp

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.registration.BaseInteractorFragment

class LiteRegSmsFragment : BaseInteractorFragment<LiteRegSmsViewModel, PhonishRegTrack>() {

    override val statefulType: StatefulReporter.AnalyticsStyle
        get() = StatefulReporter.AnalyticsStyle.LITE_REG_SMSCODE

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The skip item is always inflated, but it stays hidden unless the track lets the phone
        // be skipped.
        inflater.inflate(R.menu.passport_username, menu)
        val findItem = menu.findItem(R.id.action_skip)
        findItem.isVisible = currentTrack.isPhoneNumberSkippable()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_skip) {
            reporter.reportSkip(statefulType)
            viewModel.startRegistration(currentTrack)
            // Returning true consumes the click, and any other item falls through to the
            // superclass.
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteRegSmsViewModel {
        return domikComponent.liteRegSmsViewModel
    }

    companion object {

        val TAG: String = LiteRegSmsFragment::class.java.canonicalName!!

        fun create(regTrack: PhonishRegTrack, result: CodeRequest): LiteRegSmsFragment {
            val fragment = BaseDomikFragment.baseNewInstance(regTrack) { LiteRegSmsFragment() }
            // The !! throws if baseNewInstance left the fragment without an arguments Bundle; the
            // code request is stored under "phone_confirmation_result" next to the track.
            val arguments = fragment.arguments!!
            arguments.putParcelable("phone_confirmation_result", result)
            return fragment
        }
    }

}
