package com.yandex.passport.internal

import com.yandex.passport.BuildConfig

/** Build-time switches of the library. */
object BuildFlags {
    @JvmField
    val isDebug: Boolean = BuildConfig.debug
}
