/*
 * Reads the decoded D query parameter of a URI, or null when it is absent.
 */
package com.yandex.passport.internal.ui.util

import android.net.Uri

object UriParamUtils {
    const val DATA_QUERY_PARAM = "D"

    @JvmStatic
    fun getDataParam(uri: Uri): String? = uri.getQueryParameter(DATA_QUERY_PARAM)
}
