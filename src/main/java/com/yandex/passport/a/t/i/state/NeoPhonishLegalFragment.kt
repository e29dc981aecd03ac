/*
 * Shows the legal-terms step of neophonish registration and submits the current RegTrack when the
 * user presses next. buildPresenter gets the view model from the process component. The base
 * fragment provides buttonNext, currentTrack and statefulReporter. Links in the terms text open a
 * production-environment web view in legal-viewing mode, themed from the track's properties.
 */
package com.yandex.passport.a.t.i.state

import android.os.Bundle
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
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.internal.ui.webview.WebViewActivity
import java.util.concurrent.Callable

class NeoPhonishLegalFragment : BaseDomikFragment<NeoPhonishLegalViewModel, RegTrack>() {

    companion object {
        @JvmField
        val TAG = NeoPhonishLegalFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack): NeoPhonishLegalFragment {
            // Passes regTrack and a factory for a blank instance to createWithArguments, then
            // casts the result back to this type.
            return createWithArguments(regTrack, Callable { NeoPhonishLegalFragment() }) as NeoPhonishLegalFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_neo_phonish_legal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the track that is current at click time, not the one present when the view was
        // created.
        buttonNext.setOnClickListener { viewModel.submitTrack(currentTrack) }
        val tml = view.findViewById<TextView>(R.id.text_legal)

        // Links in the legal text open in a web view
        ViewUtils.setEulaText(statefulReporter, DaggerWrapper.getPassportProcessGlobalComponent().properties, tml) { url ->
            startActivity(WebViewActivity.createIntent(Environment.PRODUCTION, requireContext(), currentTrack.properties.theme, WebViewActivity.WebViewMode.VIEW_LEGAL, PlainUrlWebCase.createBundle(url)))
        }
    }

    /**
     * Ignores the component that is passed in and asks getComponent() for a new view model.
     */
    override fun buildPresenter(component: PassportProcessComponent): NeoPhonishLegalViewModel {
        return getComponent().newNeoPhonishLegalViewModel()
    }

    override fun getEntryType() = StatefulReporter.AnalyticsStyle.NEOPHONISH_LEGAL

    /**
     * Claims no error code as custom, whatever the input.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return false
    }

}
