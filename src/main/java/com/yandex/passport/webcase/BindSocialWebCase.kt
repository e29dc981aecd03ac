/*
 * The social binding's page in the web view: the frontend's broker page binds the provider's
 * account of the person to the account whose master token it is given, and comes back to the
 * close-web-view address with the outcome in its status. "ok" finishes WebViewActivity with
 * RESULT_OK; any other status (the person declined, an error) cancels it.
 */
package com.yandex.passport.webcase

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.webview.WebViewActivity

class BindSocialWebCase(
    environment: Environment,
    urls: EnvironmentUrls,
    consumer: String,
    data: Bundle
) : WebAction() {

    private val returnUrl: Uri = urls.getFrontendClient(environment).returnUrl

    override val url: String = urls.getFrontendClient(environment).buildBrokerBindUrl(
        data.getString(KEY_PROVIDER)!!, consumer, returnUrl.toString(), data.getString(KEY_MASTER_TOKEN)!!
    )

    override fun getTitle(resources: Resources): String = ""

    override fun onNavigate(activity: WebViewActivity, currentUri: Uri) {
        if (WebAction.matches(currentUri, returnUrl)) {
            activity.setResult(if (currentUri.getQueryParameter("status") == "ok") Activity.RESULT_OK else Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    companion object {
        const val KEY_PROVIDER = "social-provider"
        const val KEY_MASTER_TOKEN = "master-token"

        @JvmStatic
        fun createArguments(configuration: SocialConfiguration, masterToken: MasterToken): Bundle = Bundle().apply {
            putString(KEY_PROVIDER, configuration.providerCode)
            putString(KEY_MASTER_TOKEN, masterToken.getValueOrThrow())
        }
    }
}
