/*
 * Registration step where the user picks a password. The inherited field supplies the password.
 * This subclass adds the legal text and sends the track, now carrying that password, to the login
 * controller for registration.
 */
package com.yandex.passport.domik.password

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ViewUtils

class ChoosePasswordFragment : BasePasswordFragment<ChoosePasswordViewModel, RegTrack>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = StatefulReporter.AnalyticsStyle.CHOOSE_PASSWORD

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val legal = view.findViewById<TextView>(R.id.text_legal)
        // The legal text is bound with the global process properties and with the theme from the
        // current track's properties.
        ViewUtils.bindLegalText(statefulReporter, DaggerWrapper.getPassportProcessGlobalComponent().properties, legal, currentTrack.properties.theme)
        legal.setVisibility(if (currentTrack.isLegalHidden()) View.GONE else View.VISIBLE)
    }

    override fun buildPresenter(passportProcessComponent: PassportProcessComponent): ChoosePasswordViewModel {
        // The passed component is not used; the view model comes from getComponent().
        return getComponent().createChoosePasswordViewModel()
    }

    override fun onPasswordSubmitted(password: String) {
        // The track returned by withPassword(password) is what gets registered, not currentTrack
        // itself.
        viewModel.getLoginController().register(currentTrack.withPassword(password))
    }

    companion object {
        val TAG: String = ChoosePasswordFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack): ChoosePasswordFragment {
            return BaseDomikFragment.createWithArguments(regTrack, ChoosePasswordFragmentFactory.INSTANCE)
        }

    }
}
