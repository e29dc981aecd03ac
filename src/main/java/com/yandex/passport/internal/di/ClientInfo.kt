/*
 * What the client app's Config tells about the UI: the locale to show the library in. Config has
 * no locale setting, so there is none, and ApiConfig2 takes passport_ui_language.
 */
package com.yandex.passport.internal.di

import com.yandex.passport.internal.Config
import java.util.Locale

class ClientInfo(private val config: Config) {

    fun getLocale(): Locale? = null
}
