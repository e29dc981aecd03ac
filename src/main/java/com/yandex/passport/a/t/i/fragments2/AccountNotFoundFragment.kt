/*
 * Shows a screen built around the phone number held in the RegTrack that the Domik base class
 * supplies. It displays that number in bold inside a message and fills the legal text with EULA
 * links that open in an in-app web view. Tapping the next button sends the number to
 * AccountNotFoundViewModel, whose callbacks decide where the flow goes next.
 */
package com.yandex.passport.a.t.i.fragments2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.webcase.PlainUrlWebCase
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.util.LinkMovementHandler
import com.yandex.passport.internal.ui.util.ViewUtils

class AccountNotFoundFragment : BaseDomikFragment<AccountNotFoundViewModel, RegTrack>() {

    companion object {
        @JvmStatic
        fun newInstance(regTrack: RegTrack): AccountNotFoundFragment {
            // The track goes to baseNewInstance, and the lambda only builds the bare fragment.
            return baseNewInstance(regTrack) { AccountNotFoundFragment() }
        }

        @JvmField
        val TAG = AccountNotFoundFragment::class.java.canonicalName!!
    }

    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.ACCOUNT_NOT_FOUND
    }

    /**
     * Returns false for every code, so no error code gets handling specific to this screen.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_fragment_account_not_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener reads currentTrack at tap time and submits the phone number already stored
        // in the track, not text entered on this screen.
        nextButton.setOnClickListener { presenter.submitPhoneNumber(currentTrack, currentTrack.phoneNumber!!) }
        val legalText = view.findViewById<TextView>(R.id.text_legal)

        val daggerComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        // Each tapped legal link opens WebViewActivity in VIEW_LEGAL mode, using the default
        // environment and the track's theme, with the URL wrapped by PlainUrlWebCase.
        ViewUtils.setEulaText(reporter, daggerComponent.properties, legalText, LinkMovementHandler.LinkListener { url ->
            startActivity(WebViewActivity.createIntent(Environment.PRODUCTION, requireContext(), currentTrack.properties.theme,
                WebViewActivity.WebViewMode.VIEW_LEGAL, PlainUrlWebCase.createBundle(url)))
        })
        val textMessage = view.findViewById<TextView>(R.id.text_message)
        // formatBold marks up the number and Html.fromHtml renders that markup, so the number
        // appears bold inside the localized passport_account_not_found message.
        textMessage.text = Html.fromHtml(getString(R.string.passport_account_not_found, ViewUtils.formatBold(currentTrack.phoneNumber)))
    }

    /**
     * The presenter is created by domikComponent, which supplies its injected constructor
     * dependencies.
     */
    override fun buildPresenter(component: PassportProcessComponent): AccountNotFoundViewModel {
        return domikComponent.createAccountNotFoundViewModel()
    }
}
