/*
 * Shows a 30-second countdown on a menu item's title, measured from firstCreationTime.
 * Construction runs the first tick at once, and each tick re-posts itself on the main looper every
 * second while time remains. cancel removes a pending tick. onTimerTick calls onButtonClicked only
 * once the window has passed.
 */
package com.yandex.passport.a.t.i.registration

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import com.yandex.passport.R
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal class SmsResendTimer(
    private val context: Context,
    private val menuItem: MenuItem,
    private val firstCreationTime: Long,
    private val onButtonClicked: () -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())
    private val tickRunnable = TimerTickRunnable()

    init {
        tickRunnable.run()
    }

    private fun getRemainingSeconds(): Int {
        val currentTime = SystemClock.elapsedRealtime()
        // firstCreationTime must come from elapsedRealtime too. Example: created at 10,000 ms and
        // now 24,500 ms gives (40,000 − 24,500) / 1000 = 15 seconds, with the remainder truncated;
        // from 40,000 ms on it clamps to 0.
        return max(((firstCreationTime + SMS_TIMEOUT_MS - currentTime) / 1000).toInt(), 0)
    }

    private fun getButtonText(remainingSeconds: Int): String {
        return if (remainingSeconds > 0) {
            context.getString(R.string.passport_reg_use_sms_template, remainingSeconds.toString())
        } else {
            context.getString(R.string.passport_reg_use_sms)
        }
    }

    fun onTimerTick() {
        if (getRemainingSeconds() <= 0) {
            onButtonClicked()
        }
    }

    fun cancel() {
        handler.removeCallbacks(tickRunnable)
    }

    private inner class TimerTickRunnable : Runnable {

        override fun run() {
            val remainingSeconds = getRemainingSeconds()
            menuItem.title = getButtonText(remainingSeconds)
            // Rescheduling stops at zero, so the last title set is the plain text without a
            // number.
            if (remainingSeconds > 0) {
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    private companion object {
        val SMS_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30)
    }
}
