/*
 * Watches a login field for its validation: every edit is told at once (onTextChanged, so a pending
 * validation can be dropped), and the text is handed on for validation (onTextUpdated) once the user
 * has stopped typing for VALIDATION_DELAY_MS, so a burst of keystrokes asks the backend once.
 */
package com.yandex.passport.internal.ui.theme

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class LoginValidator(private val callback: TextChangeCallback) {

    private val handler = Handler(Looper.getMainLooper())

    private var pending: Runnable? = null

    fun attach(view: TextView) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                pending?.let { handler.removeCallbacks(it) }
                callback.onTextChanged(view, text)
                val update = Runnable { callback.onTextUpdated(view, text) }
                pending = update
                handler.postDelayed(update, VALIDATION_DELAY_MS)
            }
        })
    }

    interface TextChangeCallback {
        /** The text as the user left it, to validate. */
        fun onTextUpdated(view: TextView, text: String)

        /** Any edit, as it happens. */
        fun onTextChanged(view: TextView, text: String)
    }

    companion object {
        const val VALIDATION_DELAY_MS = 500L
    }
}
