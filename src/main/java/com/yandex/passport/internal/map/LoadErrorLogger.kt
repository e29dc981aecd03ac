/*
 * Error callback for the map download in MapViewModel. It logs the throwable and posts nothing.
 */
package com.yandex.passport.internal.map

import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Callback2

internal object LoadErrorLogger : Callback2<Throwable> {

    override fun onResult(t: Throwable) {
        Logger.error("Error loading map", t)
    }
}
