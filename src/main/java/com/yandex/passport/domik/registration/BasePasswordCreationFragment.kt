/*
 * Screen for choosing a login and a password together. Login edits reach a LoginValidator whose
 * callback calls submitLogin, which asks the view model's interactor to validate the trimmed
 * login. The observed validationState then drives the indicator and the login error. Suggested
 * logins from the track fill a horizontal list, and tapping one replaces the login text. The next
 * button either moves focus to the password or hands both trimmed values to submitCredentials.
 * Field errors go to the login or password error view by the prefix of their code.
 */
package com.yandex.passport.domik.registration

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.authflow.LoginValidationViewModel
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.ui.shared.PasswordAnalytics
import com.yandex.passport.a.t.i.login.BaseLoginFragment
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.theme.LoginValidator
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter
import com.yandex.passport.internal.ui.util.StringUtil
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.internal.widget.LoginValidationIndicator

/**
 * Base fragment for choosing a login and a password.
 */
abstract class BasePasswordCreationFragment<V, T> : BaseDomikFragment<V, T>() where V : BaseViewModel, V : BasePasswordCreationFragment.ViewModelHolder, T : BaseActivity, T : BaseLoginFragment.LoginSuggestionsSource {
    lateinit var textMessage: TextView
    lateinit var editLogin: AppCompatEditText
    lateinit var recyclerSuggestions: RecyclerView
    private lateinit var editPassword: EditText
    private lateinit var textErrorLogin: TextView
    private lateinit var textErrorPassword: TextView
    private lateinit var indicatorLoginValidation: LoginValidationIndicator

    /**
     * Tapping a suggestion goes through setLoginText, so the login is replaced and a login change
     * is reported.
     */
    private val suggestionsAdapter = SuggestAdapter(SuggestAdapter.SuggestListener { setLoginText(it) })

    private val loginValidator = LoginValidator(PasswordCreationCallback(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.passport_fragment_domik_registration_password, container, false)

    abstract fun submitCredentials(login: String, password: String)

    override fun onDestroyView() {
        // The observer from onViewCreated is tied to the fragment's lifecycle, which outlives the
        // view, so without this each new view would add another observer.
        viewModel.interactor.validationState.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textMessage = view.findViewById(R.id.text_message)
        editPassword = view.findViewById(R.id.edit_password)
        textErrorLogin = view.findViewById(R.id.text_error_login)
        textErrorPassword = view.findViewById(R.id.text_error_password)
        if (savedInstanceState == null) {
            (view.findViewById<View>(R.id.layout_password) as TextInputLayout).passwordVisibilityToggleRequested(true)
        }

        // Next with the focus on the login moves it to the password; otherwise both go, trimmed.
        nextButton.setOnClickListener {
            // isShown also requires every ancestor to be visible, so a hidden password field makes
            // next submit at once. The lambda reads editLogin only when clicked, after it has been
            // assigned below.
            if (editLogin.isFocused && editPassword.isShown) {
                editPassword.requestFocus()
            } else {
                submitCredentials(editLogin.text.toString().trim { it <= ' ' }, editPassword.text.toString().trim { it <= ' ' })
            }
        }

        editPassword.addTextChangedListener(TextWatcherAdapter(PhoneTextWatcherClear<Any>(this)))

        editLogin = view.findViewById(R.id.edit_login)
        // Any edit of the login, including setText from a suggestion or from the track's login,
        // hides the login error.
        editLogin.addTextChangedListener(TextWatcherAdapter { textErrorLogin.visibility = View.GONE })
        // A default ColorDrawable is fully transparent. Set as the end compound drawable with 48dp
        // by 1px bounds, it keeps 48dp clear at the end of the login text.
        val drawable = ColorDrawable()
        drawable.setBounds(0, 0, ViewUtils.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, drawable, null)
        loginValidator.attach(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)

        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        recyclerSuggestions.setAdapter(suggestionsAdapter)

        suggestionsAdapter.setItems(currentTrack.suggestions)
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.setVisibility(View.GONE)
        }

        var login: String? = (currentTrack as BaseActivity).login
        // The track's login is prefilled only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(login)) {
            editLogin.setText(login)
        }
        // With a prefilled login, focus goes straight to the password; otherwise the user starts
        // at the login.
        if (TextUtils.isEmpty(editLogin.text)) {
            focusView(editLogin)
        } else {
            focusView(editPassword)
        }

        // Each emitted state must be non-null; a null would throw here.
        viewModel.interactor.validationState.observe(this, Observer { onValidationState(it!!) })
        editLogin.setOnFocusChangeListener { _, hasFocus ->
            // The error tint is shown only when the field loses focus while a login error is shown.
            editLogin.supportBackgroundTintList = if (hasFocus || textErrorLogin.visibility != View.VISIBLE) null
                else ContextCompat.getColorStateList(requireContext(), R.color.passport_tint_edittext_error)
        }

        PasswordAnalytics.sendFocusEvent(textMessage)
    }

    private fun onValidationState(state: LoginValidationViewModel.ValidateLoginContainer) {
        // INVALID both marks the indicator and shows the state's error code, which showFieldError
        // routes by prefix. VALID clears only the login error.
        when (state.result) {
            LoginValidationViewModel.ValidationStatus.INDETERMINATE -> indicatorLoginValidation.showIndeterminate()
            LoginValidationViewModel.ValidationStatus.PROGRESS -> indicatorLoginValidation.showProgress()
            LoginValidationViewModel.ValidationStatus.VALID -> {
                indicatorLoginValidation.showValid()
                textErrorLogin.visibility = View.GONE
            }
            LoginValidationViewModel.ValidationStatus.INVALID -> {
                indicatorLoginValidation.showInvalid()
                showFieldError(viewModel.errorMapper, state.validationError)
            }
        }
    }

    private fun setLoginText(loginText: String) {
        editLogin.setText(loginText)
        statefulReporter.reportChangeLogin()
    }

    fun onEmptyTextChanged() {

    }

    override fun isCustomErrorCode(errorCode: String): Boolean {
        // Both prefixes count: "login.taken" and "password.short" both return true.
        return errorCode.startsWith("password") || errorCode.startsWith("login")
    }

    fun hidePasswordError() {
        textErrorPassword.setVisibility(View.GONE)
    }

    override fun showFieldError(errors: DomikErrors, errorCode: String) {
        // Every code not starting with "login" lands in the password error view, for example
        // "password.weak" or any other prefix.
        val view = if (errorCode.startsWith("login")) textErrorLogin else textErrorPassword
        view.setText(errors.getErrorMessage(errorCode))
        view.setVisibility(View.VISIBLE)
        PasswordAnalytics.sendFocusEvent(view)
        // Posting waits until the now-visible error is laid out, so view.bottom is its final
        // position. With no scroll view, nothing scrolls.
        scrollView?.post { scrollView.smoothScrollTo(0, view.bottom) }
    }

    internal fun submitLogin() {
        // Nothing is read back from this call; the screen reacts to the interactor's
        // validationState.
        viewModel.interactor.validateLogin(currentTrack, StringUtil.trimWhitespace(editLogin.text.toString()))
    }

    /**
     * Values this screen can read from a track: an optional login to prefill, suggested logins,
     * and an optional login history.
     */
    interface LoginSuggestionsSource {
        val login: String?

        val suggestions: List<String>

        val loginHistory: List<String>?

    }

    interface ViewModelHolder {
        val interactor: LoginValidationViewModel
    }

    companion object {
        private val TAG: String = BasePasswordCreationFragment::class.java.canonicalName!!
    }
}
