/*
 * Picks and launches browsers for social sign-in. It finds a known browser package, builds the
 * app-specific callback schemes for the social and Sberbank flows, tests whether a URL can be
 * opened and creates SocialBrowserActivity intents. To choose a browser, it probes which apps
 * answer a VIEW intent for YANDEX_URL using resolveFlags. It then matches their package names
 * against BrowserPackage, whose declaration order is the priority.
 */
package com.yandex.passport.internal.ui.browser.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity

object SocialBrowserUtils {
    const val PASSPORT_PATH = "passport"
    const val SOCIAL_PATH = "social"
    const val SBERBANK_PATH = "sberbank"
    const val URI_PATH = "uri"
    /**
     * Serves only as a probe address here; any app that resolves a VIEW intent for it counts as a
     * browser.
     */
    const val YANDEX_URL = "https://yandex.ru/"

    // MATCH_DEFAULT_ONLY, plus MATCH_ALL from API 23 on
    val resolveFlags: Int
        get() = if (Build.VERSION.SDK_INT >= 23) 196608 else 65536

    /**
     * Returns null when no activity can show the URL, which is exactly what canHandleUrl tests.
     */
    private fun resolveBrowser(manager: PackageManager, url: String): ResolveInfo? {
        return manager.resolveActivity(Intent("android.intent.action.VIEW", Uri.parse(url)), resolveFlags)
    }

    // Prefers the default browser if it is a known one, else the highest-ranked known browser installed
    @JvmStatic
    fun getDefaultBrowserPackage(packageManager: PackageManager): String? {
        val uri = Uri.parse(YANDEX_URL)
        val browserPackages: Array<out BrowserPackage> = BrowserPackage.values()
        val intent = Intent("android.intent.action.VIEW", uri)
        val flags: Int = resolveFlags
        // When the user has set no default, this resolves to the system chooser. Its package
        // matches no BrowserPackage, so control falls through to the ranked search below.
        val resolveActivityInfo = packageManager.resolveActivity(intent, flags)
        if (resolveActivityInfo != null) {
            val defaultPackageName = resolveActivityInfo.activityInfo.packageName
            for (known in browserPackages) {
                if (TextUtils.equals(defaultPackageName, known.packageName)) {
                    return defaultPackageName
                }
            }
        }
        val queryIntentActivities: List<ResolveInfo> = packageManager.queryIntentActivities(intent, flags)
        var browserPackage: BrowserPackage? = null
        for (resolveInfo in queryIntentActivities) {
            for (packageInfo in browserPackages) {
                // A lower ordinal wins. With Chrome (ordinal 3) and Yandex Browser beta (ordinal
                // 1) both installed, the beta is kept whatever order the query returns them in.
                if (resolveInfo.activityInfo.packageName == packageInfo.packageName && (browserPackage == null || browserPackage.ordinal > packageInfo.ordinal)) {
                    browserPackage = packageInfo
                }
            }
        }
        // Null when no known browser is installed.
        return browserPackage?.packageName
    }

    public fun getSberbankScheme(context: Context): String {
        return String.format("%s.%s://%s/", *arrayOf(context.packageName, PASSPORT_PATH, SBERBANK_PATH))
    }

    @JvmStatic
    public fun getSocialScheme(context: Context): String {
        return String.format("%s.%s://%s/", *arrayOf(context.packageName, PASSPORT_PATH, SOCIAL_PATH))
    }

    fun canHandleUrl(packageManager: PackageManager, url: String): Boolean {
        return resolveBrowser(packageManager, url) != null
    }

    /**
     * Throws ActivityNotFoundException when nothing handles the URL; canHandleUrl can check that
     * first.
     */
    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    @JvmStatic
    @JvmOverloads
    fun createSocialBrowserIntent(context: Context, uri: Uri, targetPackageName: String? = null): Intent {
        return SocialBrowserActivity.createIntent(context, uri, targetPackageName)
    }

    private enum class BrowserPackage(val packageName: String) {
        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),
        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev")
    }
}
