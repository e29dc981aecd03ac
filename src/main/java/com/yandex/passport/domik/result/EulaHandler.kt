/*
 * Handles "action.required_external_or_native": the account has to finish signing in on the web,
 * so the web sign-in page of the flow's environment is opened with the flow's theme, in a task of
 * its own (the handler holds the application's context).
 */
package com.yandex.passport.domik.result

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.ui.webview.WebViewActivity

class EulaHandler(private val context: Context) {

    fun handle(loginProperties: LoginProperties) {
        context.startActivity(
            WebViewActivity.createIntent(
                loginProperties.filter.primaryEnvironment, context, loginProperties.theme,
                WebViewActivity.WebViewMode.WEB_LOGIN, null
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
