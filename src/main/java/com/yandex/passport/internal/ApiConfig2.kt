/*
 * Supplies app-level values for requests: the UI language, a Locale built from it, the package
 * name and a signature report string. The language prefers the ClientInfo locale and falls back to
 * a bundled resource string.
 */
package com.yandex.passport.internal

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.delivery.PassportSettings
import com.yandex.passport.internal.di.ClientInfo
import java.util.Locale

class ApiConfig2(
    private val context: Context,
    private val localeHelper: ClientInfo
) {

    /**
     * Computed only on the first getSignatureReportInfo2 call, then cached for this instance.
     */
    private val signatureReportInfo: String by lazy {
        PassportSettings.createSignatureReportInfo(
            context.packageManager,
            context.packageName
        )
    }

    fun getUiLanguage(): String {
        // When getLocale returns null, the passport_ui_language resource supplies the language.
        return localeHelper.getLocale()?.language
            ?: context.getString(R.string.passport_ui_language)
    }

    fun getLocale(): Locale {
        // Built from the language code alone, so the result carries no country part.
        return Locale(getUiLanguage())
    }

    fun getPackageName(): String {
        return context.packageName
    }

    fun getSignatureReportInfo2(): String {
        return signatureReportInfo
    }
}
