/*
 * Loads a bundle-supplied URL and finishes the web activity with RESULT_OK when navigation matches
 * the frontend client's return URL for the given environment. Unlike ReturnUrlWebCase, the target
 * comes from EnvironmentUrls rather than from the bundle.
 */
package com.yandex.passport.webcase

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * When the return URL of the frontend client is reached, it finishes [WebViewActivity]
 * with [Activity.RESULT_OK].
 */
class FinishWebCase(
    environment: Environment,
    clientChooser: EnvironmentUrls,
    bundle: Bundle
) : WebAction() {

    private val returnUrl: Uri = clientChooser.getFrontendClient(environment).returnUrl
    /**
     * Only a missing key fails here, and an empty string is accepted.
     */
    override val url: String = bundle.getString(KEY_URL)!!

    override fun getTitle(resources: Resources): String = getDefaultTitle(resources)

    fun getDefaultTitle(resources: Resources): String = ""

    override fun onNavigate(activity: WebViewActivity, currentUri: Uri) {
        if (WebAction.matches(currentUri, returnUrl)) {
            // The result must be set before finish so that it is delivered to the caller.
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }

    companion object {
        const val KEY_URL = "url"

        @JvmStatic
        fun createBundle(url: String) = Bundle().apply { putString(KEY_URL, url) }
    }
}
