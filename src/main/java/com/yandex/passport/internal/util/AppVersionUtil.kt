/*
 * The version code of the app the library runs in, from its package info.
 */
package com.yandex.passport.internal.util

import android.content.Context

class AppVersionUtil {

    companion object {
        @Suppress("DEPRECATION")
        fun getVersionCode(context: Context): Int =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
