/*
 * Logs a failed app icon load with its throwable; a null throwable throws instead of logging.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Callback2

object AppIconErrorHandler : Callback2<Throwable> {
    override fun onResult(e: Throwable?) {
        Logger.logError("Error loading app icon", e!!);
    }
}
