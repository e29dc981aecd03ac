package com.yandex.passport.api

import com.yandex.passport.internal.Uid

/** A user's id in one environment. */
interface PassportUid {
    val environment: PassportEnvironment
    val value: Long

    companion object Factory {
        /** The uid with this value; the environment follows from the value's range. */
        @JvmStatic
        fun from(value: Long): PassportUid = Uid.fromValue(value)
    }
}
