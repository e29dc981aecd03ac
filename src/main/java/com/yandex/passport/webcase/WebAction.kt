/*
 * A page the web view screen shows: the url it loads, the title over it and what the screen does
 * when the page navigates.
 */
package com.yandex.passport.webcase

import android.content.res.Resources
import android.net.Uri
import com.yandex.passport.internal.ui.webview.WebViewActivity

abstract class WebAction {

    abstract val url: String

    abstract fun getTitle(resources: Resources): String

    abstract fun onNavigate(activity: WebViewActivity, currentUri: Uri)
}
