/*
 * A mail provider's OAuth page in the web view: the frontend's social start page for the mail
 * provider. It comes back to the close-web-view address with the task the provider's sign-in
 * made (task_id in the query); WebAction.navigateWith hands that address to the caller
 * (WebMailMethod), which signs the account in by the task.
 */
package com.yandex.passport.webcase

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.webview.WebViewActivity

class MailOauthWebCase(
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
        const val KEY_PROVIDER = "mail-provider"

        @JvmStatic
        fun createArguments(configuration: SocialConfiguration): Bundle =
            Bundle().apply { putString(KEY_PROVIDER, configuration.providerCode) }
    }
}
