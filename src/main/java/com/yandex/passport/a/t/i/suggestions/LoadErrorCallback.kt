/*
 * Shared error callback that logs a failed avatar load; the t!! throws if the reported throwable
 * is null.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Callback2

object LoadErrorCallback : Callback2<Throwable> {

    override fun onResult(t: Throwable?) {
        Logger.error("Load avatar failed", t!!)
    }

}
