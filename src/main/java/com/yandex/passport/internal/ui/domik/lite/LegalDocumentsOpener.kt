/*
 * Opens a clicked link from legal text: as a link listener, it starts the web-view activity in
 * legal-viewing mode, styled with the theme from the fragment's track.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.LinkMovementHandler
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.webcase.PlainUrlWebCase

class LegalDocumentsOpener internal constructor(private val fragment: BaseDomikFragment<*, *>) : LinkMovementHandler.LinkListener {

    override fun onLinkClick(url: String) {
        // The environment is always production here, not taken from the track, and the clicked URL
        // goes unchanged into a plain-URL web case bundle.
        fragment.startActivity(WebViewActivity.createIntent(Environment.PRODUCTION, fragment.requireContext(), fragment.track.properties.theme, WebViewActivity.WebViewMode.VIEW_LEGAL, PlainUrlWebCase.createBundle(url)))
    }
}
