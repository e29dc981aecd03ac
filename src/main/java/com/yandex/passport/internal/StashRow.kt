package com.yandex.passport.internal

/** The extra data an account of the old account manager kept beside it: its pin codes. */
data class StashRow(
    val diskPinCode: String?,
    val mailPinCode: String?
)
