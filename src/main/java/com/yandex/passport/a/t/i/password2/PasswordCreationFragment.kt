/*
 * Shows the password-creation form for a registration track. When submitCredentials receives a
 * login and password, it adds them to the track and passes the result to the view model's
 * submitter. The class also supplies the view model, the analytics screen type and the legal text
 * under the form.
 */
package com.yandex.passport.a.t.i.password2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.domik.registration.BasePasswordCreationFragment
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ViewUtils
import java.util.concurrent.Callable

/**
 * A screen with create password form.
 */
class PasswordCreationFragment : BasePasswordCreationFragment<PasswordCreationViewModel, RegTrack>() {
    companion object {

        /**
         * canonicalName is null only for local or anonymous classes, so the !! cannot throw for
         * this named class.
         */
        val TAG = PasswordCreationFragment::class.java.canonicalName!!

        /**
         * @return A new instance of fragment PasswordCreationFragment.
         */
        fun createFragment(regTrack: RegTrack): PasswordCreationFragment {
            // The factory lambda always builds a PasswordCreationFragment, so the cast back from
            // the base result succeeds.
            return BaseDomikFragment.createWithArguments(regTrack, Callable { PasswordCreationFragment() })
        }
    }

    /**
     * Marks analytics from this screen as PASSWORD_CREATION.
     */
    override fun getEntryType(): StatefulReporter.AnalyticsStyle =
        StatefulReporter.AnalyticsStyle.PASSWORD_CREATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        val daggerComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        // The legal text uses the process-wide legal info and the track's theme.
        ViewUtils.bindLegalText(reporter, daggerComponent.properties, textLegal, track.properties.theme)
        // The legal text is hidden when the track requires a login and shown otherwise.
        textLegal.visibility = if (track.isLoginRequired()) View.GONE else View.VISIBLE
    }

    /**
     * The view model comes from getDomikComponent() rather than from the component argument.
     */
    override fun buildPresenter(component: PassportProcessComponent): PasswordCreationViewModel =
        getComponent().createPasswordCreationViewModel()

    override fun submitCredentials(login: String, password: String) {
        // The login is added first, then the password, and the resulting track is what gets
        // submitted.
        viewModel.passwordSubmitter.register(
            track.withLogin(login).withPassword(password))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
