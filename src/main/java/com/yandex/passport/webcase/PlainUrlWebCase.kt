/*
 * Loads a bundle-supplied URL with an empty title and ignores every navigation, so the page never
 * closes itself.
 */
package com.yandex.passport.webcase

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Simple [WebAction] that loads a page and has an empty title.
 */
class PlainUrlWebCase(data: Bundle) : WebAction() {
    /**
     * A missing key throws here, and the init block below also rejects an empty string.
     */
    override val url: String = data.getString(KEY_URL, null)
        ?: throw IllegalStateException("URL should be specified in WebCaseData!")

    init {
        if (TextUtils.isEmpty(url)) {
            throw IllegalStateException("URL should be specified in WebCaseData!")
        }
    }

    override fun getTitle(resources: Resources): String = ""

    /**
     * Every URI, including redirects, is ignored.
     */
    override fun onNavigate(activity: WebViewActivity, currentUri: Uri) { /* no op */ }

    companion object {
        @JvmStatic
        val KEY_URL = "url"

        @JvmStatic
        fun createBundle(url: String) = Bundle().apply { putString(KEY_URL, url) }
    }
}
