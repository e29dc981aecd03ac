/*
 * Adapts LoginValidator callbacks to the fragment. An updated login triggers submitLogin, which
 * starts validation, while plain text changes are ignored.
 */
package com.yandex.passport.domik.registration

import android.widget.TextView
import com.yandex.passport.internal.ui.theme.LoginValidator.TextChangeCallback

class PasswordCreationCallback(fragment: BasePasswordCreationFragment<*, *>) : TextChangeCallback {
    private val fragment: BasePasswordCreationFragment<*, *>

    init {
        this.fragment = fragment
    }

    override fun onTextUpdated(view: TextView, text: String) {
        fragment.submitLogin()
    }

    override fun onTextChanged(view: TextView, text: String) {
    }
}
