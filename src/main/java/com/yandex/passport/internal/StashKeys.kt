package com.yandex.passport.internal

/** The stash keys the library itself writes, beside the app's cells (PassportStashCell). */
object StashKeys {
    const val MAILISH_SOCIAL_CODE = "mailish_social_code"

    @JvmField
    val ALL_KEYS = arrayOf(MAILISH_SOCIAL_CODE)
}
