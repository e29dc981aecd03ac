/*
 * An intro screen for a lite account. It shows a message built around the track's email, together
 * with the EULA text, and its next button sends a magic link for the current track through
 * LiteMagicLinkViewModel. Success and failure of that send are handled by the view model.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ViewUtils

class LiteAccountIntroFragment : BaseDomikFragment<LiteMagicLinkViewModel, LiteTrack>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = StatefulReporter.AnalyticsStyle.LITE_ACCOUNT_INTRO

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_lite_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The email is passed through ViewUtils.formatForHtml before being inserted into the
        // string resource, and the result is then parsed with Html.fromHtml.
        val message = Html.fromHtml(getString(R.string.passport_lite_intro_text, ViewUtils.formatForHtml(currentTrack.requireEmail())))

        val messageView = view.findViewById<TextView>(R.id.text_message)
        messageView.text = message

        val legalView = view.findViewById<TextView>(R.id.text_legal)
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        // The config for the legal text comes from the process-wide component rather than from
        // this fragment's view model.
        ViewUtils.setEulaText(this@LiteAccountIntroFragment.reporter, component.properties, legalView, LegalDocumentsOpener(this))

        nextButton.setOnClickListener(SubmitClickListener(this))
    }

    override fun isCustomErrorCode(errorCode: String): Boolean {
        return false
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteMagicLinkViewModel {
        return domikComponent.createLiteMagicLinkViewModel()
    }

    /**
     * The send is keyed on currentTrack as it is at click time.
     */
    fun startLiteAuth() {
        viewModel.magicLinkController.startRetpath(currentTrack)
    }

    companion object {

        @JvmStatic
        fun newInstance(track: LiteTrack): LiteAccountIntroFragment {
            return baseNewInstance(track, CredentialsCallable.INSTANCE)
        }

        @JvmField
        val TAG: String = LiteAccountIntroFragment::class.java.canonicalName!!
    }

}
