/*
 * Shows a single password field and passes the entered password to a subclass through
 * onPasswordSubmitted. Listeners are attached once the view exists. The keyboard action calls
 * trimAndSubmit directly, and the companion functions let the separate click and text listener
 * classes reach trimAndSubmit and hideError.
 */
package com.yandex.passport.domik.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.theme.EditorActionListener
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter

/**
 * Base fragment with a single password field.
 */
abstract class BasePasswordFragment<V : BaseViewModel, T : BaseActivity> : BaseDomikFragment<V, T>() {
    lateinit var textMessage: TextView
    private lateinit var editPassword: EditText

    protected abstract fun onPasswordSubmitted(password: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = R.layout.passport_fragment_domik_registration_choose_password
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textMessage = view.findViewById(R.id.text_message)
        editPassword = view.findViewById(R.id.edit_password)
        // The visibility toggle is requested only on first creation; after a restore from saved
        // state it is not requested again.
        if (savedInstanceState == null) {
            (view.findViewById<View>(R.id.layout_password) as TextInputLayout).passwordVisibilityToggleRequested(true)
        }
        nextButton.setOnClickListener(SubmitClickListener(this))

        editPassword.addTextChangedListener(TextWatcherAdapter(PasswordTextCallback<Any>(this)))
        editPassword.setOnEditorActionListener(EditorActionListener { trimAndSubmit() })

        focusView(editPassword)
    }

    private fun trimAndSubmit() {
        // Trims every leading and trailing character up to and including the space character,
        // control characters included: "\t secret \n" becomes "secret".
        val password = editPassword.text.toString().trim { it <= ' ' }
        // The submit is reported before the subclass acts on the password.
        statefulReporter.reportPasswordSubmit()
        onPasswordSubmitted(password)
    }

    /**
     * Claims error codes beginning with "password": "password.weak" returns true, "login.taken"
     * returns false.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return errorCode.startsWith("password")
    }

    companion object {
        /** The next button's submit (SubmitClickListener). */
        @JvmStatic
        fun invokeSubmitPassword(fragment: BasePasswordFragment<*, *>) = fragment.trimAndSubmit()

        /** An edit of the password hides its error (PasswordTextCallback). */
        @JvmStatic
        fun invokeHideError(fragment: BasePasswordFragment<*, *>) = fragment.hideError()
    }
}
