/*
 * Opens a page in the device's browser, for screens that send the user to read mail on the web.
 */
package com.yandex.passport.internal.ui.browser

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object BrowserHelper {

    private fun viewIntent(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /** Whether some installed app can show the page. */
    @JvmStatic
    fun isBrowserAvailable(packageManager: PackageManager, url: String): Boolean =
        viewIntent(url).resolveActivity(packageManager) != null

    @JvmStatic
    fun openInBrowser(activity: Activity, url: String) = activity.startActivity(viewIntent(url))
}
