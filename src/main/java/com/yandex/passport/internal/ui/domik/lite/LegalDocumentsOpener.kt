package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ui.web.WebUrlData
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.util.legal.LegalDocumentsListener

class LegalDocumentsOpener internal constructor(private val fragment: LiteRegistrationFragment) : LegalDocumentsListener {

    override fun openLegalUrl(url: String) {
        fragment.startActivity(WebViewActivity.createIntent(Environment.PRODUCTION, fragment.requireContext(), fragment.track.properties.theme, WebViewActivity.ViewMode.VIEW_LEGAL, WebUrlData.buildUrl(url)))
    }
}
