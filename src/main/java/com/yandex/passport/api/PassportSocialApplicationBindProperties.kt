package com.yandex.passport.api

/** Which application's social account to bind, and to which account. */
interface PassportSocialApplicationBindProperties {
    val filter: PassportFilter
    val theme: PassportTheme
    val uid: PassportUid?
    val applicationName: String
    val clientId: String?

    interface Builder {
        fun setFilter(filter: PassportFilter): Builder
        fun setTheme(theme: PassportTheme): Builder
        fun setUid(uid: PassportUid?): Builder
        fun setApplicationName(applicationName: String?): Builder
        fun setClientId(clientId: String?): Builder
        fun build(): PassportSocialApplicationBindProperties
    }
}
