/*
 * WebView helpers for a data directory suffix and a URL pattern check.
 */
package com.yandex.passport.internal.ui.util

import android.os.Build
import android.webkit.WebView
import java.util.regex.Pattern

object WebUtils {
    const val DATA_DIRECTORY_SUFFIX = "passport"
    private val LEGAL_URL_REGEXP_PATTERN: Pattern by lazy(LegalUrlPatternFactory)

    @JvmStatic
    fun applyDataDirectorySuffix() {
        // WebView.setDataDirectorySuffix exists only from API 28, so older devices keep the
        // default directory.
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix(DATA_DIRECTORY_SUFFIX)
        }
    }

    /**
     * find accepts a match anywhere in the URL, not only one spanning the whole string.
     */
    @JvmStatic
    fun isLegalUrl(url: String): Boolean = LEGAL_URL_REGEXP_PATTERN.matcher(url).find()
}
