/*
 * Error callback for avatar loads that only logs the throwable through Logger.
 */
package com.yandex.passport.accountselector

import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Callback2

object LoadAvatarErrorLogger : Callback2<Throwable> {

    override fun onResult(e: Throwable) {
        Logger.error("Load avatar failed", e)
    }
}
