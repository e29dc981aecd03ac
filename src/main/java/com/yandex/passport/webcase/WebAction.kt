/*
 * A page the web view screen shows: the url it loads, the title over it and what the screen does
 * when the page navigates.
 */
package com.yandex.passport.webcase

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.webkit.CookieManager
import com.yandex.passport.internal.CookieRequest
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ui.webview.WebViewActivity

abstract class WebAction {

    abstract val url: String

    abstract fun getTitle(resources: Resources): String

    abstract fun onNavigate(activity: WebViewActivity, currentUri: Uri)

    companion object {
        /** The same page: scheme, host and path alike, whatever the query. */
        @JvmStatic
        fun matches(uri: Uri, target: Uri): Boolean =
            uri.scheme == target.scheme && uri.authority == target.authority && uri.path == target.path

        /**
         * The page came back to the app: the web session's cookies for it, as a [CookieRequest],
         * are the result the caller signs in with.
         */
        @JvmStatic
        fun navigateWith(activity: WebViewActivity, environment: Environment, uri: Uri) {
            val cookies = CookieManager.getInstance().getCookie(uri.toString())
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtras(CookieRequest(environment, uri.toString(), null, cookies, null).toBundle())
            )
            activity.finish()
        }
    }
}
