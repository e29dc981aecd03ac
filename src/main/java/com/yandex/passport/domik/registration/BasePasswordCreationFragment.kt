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
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.authflow.LoginValidationViewModel
import com.yandex.passport.core.ui.DomikErrors
import com.yandex.passport.core.ui.PasswordAnalytics
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.core.ui.domik.base.BaseDomikFragment
import com.yandex.passport.core.ui.domik.base.BaseViewModel
import com.yandex.passport.internal.ui.theme.LoginValidator
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter
import com.yandex.passport.internal.ui.util.StringUtil
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.internal.widget.LoginValidationIndicator

/**
 * Base fragment for choosing a login and a password.
 */
abstract class BasePasswordCreationFragment<V, T> : BaseDomikFragment<V, T>() where V : BaseViewModel, V : BasePasswordCreationFragment.ViewModelHolder, T : BaseActivity, T : BasePasswordCreationFragment.LoginSuggestionsSource {
    lateinit var textMessage: TextView
    lateinit var editLogin: AppCompatEditText
    lateinit var recyclerSuggestions: RecyclerView
    private lateinit var editPassword: EditText
    private lateinit var textErrorLogin: TextView
    private lateinit var textErrorPassword: TextView
    private lateinit var indicatorLoginValidation: LoginValidationIndicator

    private val suggestionsAdapter = SuggestionsAdapter(SuggestionsClickAction(this))

    private val loginValidator = LoginValidator(PasswordCreationCallback(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.passport_fragment_domik_registration_password, container, false)

    abstract fun submitCredentials(login: String, password: String)

    override fun onDestroyView() {
        viewModel.interactor.getValidationState().removeObservers(this)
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

        submitButton.setOnClickListener(SubmitClickListener(this))

        editPassword.addTextChangedListener(TextWatcherAdapter(PasswordTextChangeCallback(this)))

        editLogin = view.findViewById(R.id.edit_login)
        editLogin.addTextChangedListener(TextWatcherAdapter(LoginTextChangeCallback(this)))
        val drawable = ColorDrawable()
        drawable.setBounds(0, 0, ViewUtils.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, drawable, null)
        loginValidator.attach(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)

        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        recyclerSuggestions.setAdapter(suggestionsAdapter)

        suggestionsAdapter.setSuggestions(currentTrack.suggestions)
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.setVisibility(View.GONE)
        }

        var login: String? = currentTrack.login
        if (!TextUtils.isEmpty(login)) {
            editLogin.setText(login)
        }
        if (TextUtils.isEmpty(editLogin.text)) {
            showKeyboard(editLogin)
        } else {
            showKeyboard(editPassword)
        }

        viewModel.interactor.getValidationState().observe(this, ValidationStateObserver(this))
        editLogin.setOnFocusChangeListener(LoginFocusChangeListener(this))

        val reporter = PasswordAnalytics
        reporter.track(textMessage)
    }

    private fun setLoginText(loginText: String) {
        editLogin.setText(loginText)
        statefulReporter.reportSuggestionSelected()
    }

    private fun onEmptyTextChanged() {

    }

    override fun isCredentialError(errorCode: String): Boolean {
        return errorCode.startsWith("password") || errorCode.startsWith("login")
    }

    override fun hidePasswordError() {
        textErrorPassword.setVisibility(View.GONE)
    }

    override fun showError(errors: DomikErrors, errorCode: String) {
        val view = if (errorCode.startsWith("login")) textErrorLogin else textErrorPassword
        val message: CharSequence? = errors.getMessage(errorCode)
        view.setText(message)
        view.setVisibility(View.VISIBLE)
        PasswordAnalytics.track(view)
        scrollView?.post(ScrollToErrorRunnable(this, view))
    }

    internal fun submitLogin() {
        viewModel.interactor.validateLogin(currentTrack, StringUtil.strip(editLogin.text.toString()))
    }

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
