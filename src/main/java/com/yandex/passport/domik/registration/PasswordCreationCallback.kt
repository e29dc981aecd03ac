package com.yandex.passport.domik.registration

import android.widget.TextView
import com.yandex.passport.core.ui.input.TextValidator.TextChangeCallback

class PasswordCreationCallback(fragment: BasePasswordCreationFragment<*, *>) : TextChangeCallback {
    private val fragment: BasePasswordCreationFragment<*, *>

    init {
        this.fragment = fragment
    }

    override fun onEditorSubmit(view: TextView, text: String) {
        fragment.submitLogin()
    }

    override fun onTextChanged(view: TextView, text: String) {
    }
}
