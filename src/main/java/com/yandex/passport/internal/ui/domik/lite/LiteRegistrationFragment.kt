/*
 * Login-entry screen of the lite account flow. onViewCreated binds the login field and progress
 * bar, watches text changes, shows the keyboard and wires the next button to submitLogin. It also
 * observes viewModel.accountNotFound through TrackObserver, which leads to showFakeAccountError.
 * onDestroyView removes that observer again.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter
import com.yandex.passport.internal.ui.util.ViewUtils

internal class LiteRegistrationFragment : BaseDomikFragment<LiteRegistrationViewModel, AuthTrack>() {

    /**
     * Filled in onCreate from the Dagger component, so any use before onCreate throws.
     */
    lateinit var experimentsSchema: ExperimentsSchema

    /**
     * Both views are bound in onViewCreated and must not be touched before it runs.
     */
    lateinit var editLogin: EditText
    lateinit var progressBarCommon: ProgressBar

    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.LITE_ACCOUNT_REGISTRATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DaggerWrapper.getComponent().let {
            experimentsSchema = it.experimentsSchema
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_domik_identification_lite, container, false)
    }

    override fun onDestroyView() {
        // Drops the observers registered with this fragment as owner, before the base class tears
        // the view down.
        viewModel.accountNotFound.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editLogin = view.findViewById(R.id.edit_login)

        progressBarCommon = view.findViewById(R.id.progress_common)
        requireContext().let {
            // Tints the indeterminate progress drawable with the passport progress colour.
            ViewUtils.tintIndeterminate(progressBarCommon, R.color.passport_progress_bar)
        }

        editLogin.addTextChangedListener(TextWatcherAdapter(TextChangeWatcher<Any>(this)))
        ViewUtils.showKeyboard(editLogin)

        viewModel.accountNotFound.observe(this, TrackObserver(this))

        buttonNext.setOnClickListener(ButtonClickListener(this))
    }

    /**
     * Every error code is treated as custom, whatever its value.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return true
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteRegistrationViewModel {
        return getDomikComponent().newLiteRegistrationViewModel()
    }

    fun submitLogin() {
        statefulReporter.reportNextPressed()

        val login = editLogin.text.toString()
        // isBlank also rejects whitespace-only input such as "   ", which shows the "login.empty"
        // action instead of starting auth.
        if (login.isBlank()) {
            handleState(Action("login.empty"))
            return
        }
        // The new AuthTrack is built from the current track's properties plus the typed login.
        viewModel.startAuth(
            AuthTrack.createFromProperties(track.properties).withLogin(login)
        )
    }

    /**
     * Always shows the same fixed error action, whatever track is passed in.
     */
    internal fun showFakeAccountError(track: AuthTrack) {
        handleState(Action("fake.account.not_found.login"))
    }

    companion object {

        @JvmField
        val TAG = LiteRegistrationFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(track: AuthTrack): LiteRegistrationFragment {
            // The factory lambda supplies the instance, and the base helper's result is cast back
            // to this type.
            return BaseDomikFragment.baseNewInstance(track) { LiteRegistrationFragment() } as LiteRegistrationFragment
        }
    }

}
