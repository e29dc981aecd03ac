/*
 * Shared callback that logs any failure to load flags as an error.
 */
package com.yandex.passport.experiments

import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Callback2

object ErrorLogger : Callback2<Throwable> {

    override fun onResult(throwable: Throwable) {
        Logger.error("Error loading flags", throwable)
    }
}
