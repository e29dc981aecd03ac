/*
 * Posts delayed callbacks on a handler, by default the main looper's, and keeps each posted
 * Runnable so clearCallbacks can cancel all of them at once.
 */
package com.yandex.passport.internal.ui.theme

import android.os.Handler
import android.os.Looper

internal class DelayedCallbackQueue(val handler: Handler = Handler(Looper.getMainLooper())) {

    private val pendingCallbacks = mutableListOf<Runnable>()

    fun postDelayedCallback(r: () -> Unit, l: Long) {
        // keep the posted instance so that it can be removed later
        val runnable = Runnable(r)
        handler.postDelayed(runnable, l)
        pendingCallbacks.add(runnable)
    }

    fun clearCallbacks() {
        for (c in pendingCallbacks) {
            handler.removeCallbacks(c)
        }
        // Emptying the list after removal lets the queue be reused for new posts.
        pendingCallbacks.clear()
    }

}
