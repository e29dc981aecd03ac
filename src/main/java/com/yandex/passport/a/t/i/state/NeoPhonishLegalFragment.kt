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
import com.yandex.passport.core.ui.domik.base.BaseDomikFragment
import com.yandex.passport.core.ui.web.WebViewUrl
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.internal.ui.webview.WebViewActivity
import java.util.concurrent.Callable

class NeoPhonishLegalFragment : BaseDomikFragment<NeoPhonishLegalViewModel, RegTrack>() {

    companion object {
        @JvmField
        val TAG = NeoPhonishLegalFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack): NeoPhonishLegalFragment {
            return baseNewInstance(regTrack, Callable { NeoPhonishLegalFragment() }) as NeoPhonishLegalFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_neo_phonish_legal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueButton.setOnClickListener { viewModel.submitTrack(currentTrack) }
        val tml = view.findViewById<TextView>(R.id.text_legal)

        // Links in the legal text open in a web view
        ViewUtils.setupLegalText(statefulReporter, DaggerWrapper.getPassportProcessGlobalComponent().legalConfig, tml) { url ->
            startActivity(WebViewActivity.createIntent(Environment.DEFAULT, requireContext(), currentTrack.properties.theme, WebViewActivity.ScreenType.VIEW_LEGAL, WebViewUrl.createData(url)))
        }
    }

    override fun createViewModel(component: PassportProcessComponent): NeoPhonishLegalViewModel {
        return domikComponent.newNeoPhonishLegalViewModel()
    }

    override fun getFragmentType() = StatefulReporter.AnalyticsStyle.NEOPHONISH_LEGAL

    override fun handleError(errorCode: String): Boolean {
        return false
    }

}
