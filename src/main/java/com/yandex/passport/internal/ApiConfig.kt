package com.yandex.passport.internal

import android.os.SystemClock

/** The library's clock. */
open class ApiConfig {
    /** Wall-clock time in whole seconds. */
    open val currentTime: Int
        get() = (System.currentTimeMillis() / 1000).toInt()

    /** Milliseconds since boot, deep sleep included. */
    open fun elapsedSinceBoot(): Long = SystemClock.elapsedRealtime()

    /** Waits on the calling thread, so that polling loops can be driven by a test clock. */
    open fun sleep(millis: Long) = Thread.sleep(millis)
}
