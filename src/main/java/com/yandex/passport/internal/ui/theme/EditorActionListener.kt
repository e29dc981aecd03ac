/*
 * Runs the given listener when the keyboard's Done action fires and reports the event as consumed;
 * any other action returns false so the view keeps its default handling.
 */
package com.yandex.passport.internal.ui.theme

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class EditorActionListener(private val listener: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener()
            true
        } else false
    }
}
