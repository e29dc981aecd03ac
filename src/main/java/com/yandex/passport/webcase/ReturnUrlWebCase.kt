/*
 * Opens a web page from a bundle-supplied URL. When navigation reaches a URI matching a
 * bundle-supplied return URL, it passes that URI and the environment to WebAction.navigateWith.
 * createBundle writes the two keys the constructor reads, so bundles should be built with it.
 */
package com.yandex.passport.webcase

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Like [PlainUrlWebCase], but have one additional parameter: URL to return to.
 */
class ReturnUrlWebCase(
    private val environment: Environment,
    data: Bundle
) : WebAction() {
    /**
     * A missing key throws here, and the init block rejects an empty string, so url is non-empty
     * after construction.
     */
    override val url: String = data.getString(KEY_URL, null)
        ?: throw IllegalStateException("URL should be specified in WebCaseData!")

    init {
        if (TextUtils.isEmpty(url)) {
            throw IllegalStateException("URL should be specified in WebCaseData!")
        }
    }

    /**
     * An absent return URL fails construction with a NullPointerException.
     */
    private val returnUrl: Uri = data.getParcelable<Uri>(KEY_RETURN_URL)!!

    override fun getTitle(resources: Resources): String = getDefaultTitle(resources)

    fun getDefaultTitle(resources: Resources): String = ""

    override fun onNavigate(activity: WebViewActivity, currentUri: Uri) {
        if (WebAction.matches(currentUri, returnUrl)) {
            WebAction.navigateWith(activity, environment, currentUri)
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_RETURN_URL = "return_url"

        @JvmStatic
        fun createBundle(url: String, returnUrl: Uri): Bundle = Bundle().apply {
            putString(KEY_URL, url)
            putParcelable(KEY_RETURN_URL, returnUrl)
        }
    }
}
