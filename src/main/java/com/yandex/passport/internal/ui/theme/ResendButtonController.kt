/*
 * Drives a resend button that, once clicked, counts down to remainingTime, a wall-clock deadline
 * in milliseconds, and then goes back to its resend label. A click sets the clicked flag,
 * refreshes the text and then calls the client callback; setting remainingTime also refreshes the
 * text. While the flag is set, a tick runnable on the main-looper handler rewrites the label every
 * second and clears the flag when time runs out. The flag is kept across recreation by saveState
 * and restoreState, and cancelTimer stops the ticking.
 */
package com.yandex.passport.internal.ui.theme

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import com.yandex.passport.R
import java.util.concurrent.TimeUnit

internal class ResendButtonController(private val button: Button, private val buttonClicked: () -> Unit) {
    companion object {
        private const val resendClickedKey = "resend_button_clicked"
    }

    private val resendTextRes = R.string.passport_sms_resend_button
    private val placeholderTextRes = R.string.passport_sms_resend_button_placeholder

    private val handler = Handler(Looper.getMainLooper())

    private val tickRunnable = TickRunnable()

    private var resendClicked = false

    var remainingTime: Long = 0
    set(value) {
        field = value
        updateButtonText()
    }

    init {
        button.setOnClickListener(ButtonClickListener())
    }

    fun cancelTimer() {
        handler.removeCallbacks(tickRunnable)
    }

    fun updateButtonText() {
        if (!resendClicked) {
            button.setText(resendTextRes)
        } else {
            // Removing before posting keeps at most one tick chain, so repeated updates do not
            // speed up the countdown.
            handler.removeCallbacks(tickRunnable)
            handler.post(tickRunnable)
        }
    }

    fun restoreState(bundle: Bundle?) {
        // A null bundle or a missing key resets the flag to false.
        resendClicked = bundle?.getBoolean(resendClickedKey, false) ?: false
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(resendClickedKey, resendClicked)
    }

    private inner class TickRunnable : Runnable {
        override fun run() {
            // For example, a deadline 4,500 ms ahead gives 4 seconds because toSeconds truncates;
            // a deadline already passed gives zero or less and ends the countdown.
            val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(remainingTime - System.currentTimeMillis())

            if (secondsLeft > 0) {
                button.text = button.context.getString(placeholderTextRes, secondsLeft)
                handler.postDelayed(this, 1000)
            } else {
                button.setText(resendTextRes)
                resendClicked = false
            }
        }
    }

    private inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            resendClicked = true
            updateButtonText()
            buttonClicked()
        }
    }
}
