/*
 * Dismisses the auto-login dialog by itself: it runs the dismiss callback once the timeout has
 * passed since the dialog was first shown. The time it was shown goes into the saved state, so a
 * recreated dialog waits only for what is left; the pending run is dropped when the owner is
 * destroyed.
 */
package com.yandex.passport.internal.ui.autologin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.yandex.passport.auth.autologin.DismissRunnable

class DismissHelper(
    owner: LifecycleOwner,
    savedInstanceState: Bundle?,
    val dismissCallback: () -> Unit,
    timeout: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private val dismissRunnable = DismissRunnable(this)
    private val shownAt = savedInstanceState?.getLong(KEY_SHOWN_AT) ?: SystemClock.elapsedRealtime()

    init {
        handler.postDelayed(dismissRunnable, maxOf(0L, shownAt + timeout - SystemClock.elapsedRealtime()))
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                handler.removeCallbacks(dismissRunnable)
            }
        })
    }

    fun saveState(outState: Bundle) {
        outState.putLong(KEY_SHOWN_AT, shownAt)
    }

    companion object {
        private const val KEY_SHOWN_AT = "dismiss-helper-shown-at"
    }
}
