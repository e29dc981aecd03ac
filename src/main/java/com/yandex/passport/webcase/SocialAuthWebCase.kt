/*
 * The social network's sign-in page in the web view: the frontend's social start page for the
 * provider, which signs the person in at the network and comes back to the close-web-view address
 * with the web session. There WebAction.navigateWith hands the session's cookies to the caller
 * (WebSocialMethod), which trades them for the account.
 */
package com.yandex.passport.webcase

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.webview.WebViewActivity

open class SocialAuthWebCase(
    private val environment: Environment,
    urls: EnvironmentUrls,
    consumer: String,
    data: Bundle
) : WebAction() {

    private val returnUrl: Uri = urls.getFrontendClient(environment).returnUrl

    override val url: String = urls.getFrontendClient(environment)
        .buildSocialStartUrl(data.getString(KEY_PROVIDER)!!, consumer, returnUrl)

    override fun getTitle(resources: Resources): String = ""

    override fun onNavigate(activity: WebViewActivity, currentUri: Uri) {
        if (WebAction.matches(currentUri, returnUrl)) {
            WebAction.navigateWith(activity, environment, currentUri)
        }
    }

    companion object {
        const val KEY_PROVIDER = "social-provider"

        @JvmStatic
        fun createArguments(configuration: SocialConfiguration): Bundle =
            Bundle().apply { putString(KEY_PROVIDER, configuration.providerCode) }
    }
}
