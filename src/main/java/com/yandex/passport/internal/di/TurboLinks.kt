package com.yandex.passport.internal.di

import kotlin.jvm.JvmStatic

public class TurboLinks {
    public companion object {
        @JvmStatic
        public fun convertToYandexTa(turboAppIdentifier: String): String {
            val appScheme = "yandexta://"
            val deepLinkingRegEx: Regex = "^https://".toRegex()

            return turboAppIdentifier.replace(deepLinkingRegEx, replacement = appScheme)
        }
    }
}
