/*
 * Base for screens where the user types a login: it wires the edit field, a horizontal suggestion
 * list and a validation indicator, then passes a trimmed login to the subclass's onLoginSubmit.
 * Typing cancels any pending validation and asks the view model for a new one. Next or the
 * keyboard action only submits when the current status is VALID; otherwise awaitingValidation is
 * set and LoginStateObserver submits once VALID arrives. The view model supplies
 * LoginStateProvider and the registration track its login suggestions.
 */
package com.yandex.passport.a.t.i.login

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.authflow.LoginValidationViewModel
import com.yandex.passport.ui.shared.PasswordAnalytics
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.domik.registration.SuggestAdapter
import com.yandex.passport.internal.ui.theme.EditorActionListener
import com.yandex.passport.internal.ui.theme.LoginValidator
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter
import com.yandex.passport.internal.ui.util.StringUtil
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.internal.widget.LoginValidationIndicator

/**
 *与用户名输入相关的Fragment的基类。
 * 不能直接使用，子类需要重写[.buildPresenter]等方法。
 */
abstract class BaseLoginFragment<V, T> : BaseDomikFragment<V, T>()
        where V : BaseViewModel, V : BaseLoginFragment.LoginStateProvider,
              T : BaseActivity, T : BaseLoginFragment.LoginSuggestionsSource {

    /**
     * The view fields are lateinit and only assigned in onViewCreated, so nothing may read them
     * earlier.
     */
    lateinit var textMessage: TextView
    lateinit var editLogin: AppCompatEditText
    lateinit var recyclerSuggestions: RecyclerView
    private lateinit var indicatorLoginValidation: LoginValidationIndicator

    private val suggestionsAdapter = SuggestAdapter(SuggestionClickListener())
    private val textValidator = LoginValidator(LoginEditTextListener())

    /**
     * True when the user asked to proceed before validation reached VALID; it is cleared by text
     * changes and after each submit.
     */
    private var awaitingValidation = false

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, arguments: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_domik_registration_login, parent, false)
    }

    override fun onDestroyView() {
        // The observer is registered with the fragment itself as owner, so it is removed here;
        // otherwise a recreated view would add a second observer.
        viewModel.loginState.validationState.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, arguments: Bundle?) {
        super.onViewCreated(view, arguments)
        textMessage = view.findViewById(R.id.text_message)

        // Next does not submit directly; it goes through the same status check as the keyboard
        // action.
        nextButton.setOnClickListener(RetryClickListener(this))

        editLogin = view.findViewById<View>(R.id.edit_login) as AppCompatEditText
        editLogin.addTextChangedListener(TextWatcherAdapter(EditableCallback<Any>(this)))
        // 回车键点击事件
        editLogin.setOnEditorActionListener(EditorActionListener {
            prepareView(editLogin)
            onValidationStateChanged()
        })
        // 在输入框末尾留出 48dp 的空白
        val colorDrawable = ColorDrawable()
        // The drawable is transparent and 1 px high; it only reserves 48 dp at the end of the
        // field.
        colorDrawable.setBounds(0, 0, ViewUtils.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, colorDrawable, null)
        textValidator.attach(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)
        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        recyclerSuggestions.setAdapter(suggestionsAdapter)
        suggestionsAdapter.setItems(currentTrack.suggestions)
        // With no suggestions the list is removed from layout rather than shown empty.
        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.setVisibility(View.GONE)
        }
        val defaultLogin = (currentTrack as BaseActivity).login
        // A null or empty login from the track leaves the field blank.
        if (!TextUtils.isEmpty(defaultLogin)) {
            editLogin.setText(defaultLogin)
        }
        focusView(editLogin)

        viewModel.loginState.validationState.observe(
            this,
            LoginStateObserver()
        )
        editLogin.onFocusChangeListener = LoginFocusListener()
    }

    override fun isCustomErrorCode(errorCode: String): Boolean {
        // Any error code whose text starts with "login" is handled by this screen rather than the
        // generic error handling.
        return errorCode.startsWith("login")
    }

    protected abstract fun onLoginSubmit(login: String)

    private fun setLoginText(text: String) {
        // Suggestion clicks go through setText, so they follow the same text-change path as typing
        // and are also reported as a login change.
        editLogin.setText(text)
        reporter.reportChangeLogin()
    }

    private fun validateLogin() {
        // Trims every character with code at or below a space from both ends. Example: "  ab \n"
        // moves start to 2 and end to 3, giving "ab"; an all-blank or empty text gives "".
        val text = editLogin.text.toString()
        // 去除首尾空白字符
        var start = 0
        var end = text.length - 1
        var trimmingStart = false
        while (start <= end) {
            val char = text[if (!trimmingStart) start else end]
            val whitespace = char.code <= ' '.code
            if (!trimmingStart) {
                if (!whitespace) {
                    trimmingStart = true
                } else {
                    start++
                }
            } else {
                if (whitespace) {
                    end--
                } else {
                    break
                }
            }
        }
        val trimmedLogin = text.subSequence(start, end + 1).toString()
        reporter.reportNextPressed()
        onLoginSubmit(trimmedLogin)
        // Cleared after submitting so a later VALID emission does not submit again.
        awaitingValidation = false
    }

    private fun requestSuggestions() {
        // Validation uses StringUtil.trimWhitespace on the text, while submission uses the manual trim
        // above.
        viewModel.loginState.validateLogin(currentTrack, StringUtil.trimWhitespace(editLogin.text.toString()))
    }

    fun onValidationStateChanged() {
        // With no status yet, or INVALID, pressing next does nothing. INDETERMINATE starts
        // validation and waits, PROGRESS just waits, and VALID submits at once.
        when (viewModel.loginState.validationState.value?.result) {
            LoginValidationViewModel.ValidationStatus.INDETERMINATE -> {
                awaitingValidation = true
                requestSuggestions()
            }
            LoginValidationViewModel.ValidationStatus.VALID -> validateLogin()
            LoginValidationViewModel.ValidationStatus.PROGRESS -> awaitingValidation = true
            else -> {}
        }
    }

    private inner class SuggestionClickListener : SuggestAdapter.SuggestListener {

        override fun onSuggestSelected(suggestion: String) {
            setLoginText(suggestion)
        }
    }

    private inner class LoginEditTextListener : LoginValidator.TextChangeCallback {

        override fun onTextUpdated(editText: TextView, text: String) {
            requestSuggestions()
        }

        /**
         * Any edit cancels in-flight validation and drops a pending submit, so a VALID result for
         * older text cannot submit the new text.
         */
        override fun onTextChanged(editText: TextView, text: String) {
            viewModel.loginState.cancel()
            awaitingValidation = false
        }
    }

    private inner class LoginStateObserver : Observer<LoginValidationViewModel.ValidateLoginContainer> {

        override fun onChanged(valueContainer: LoginValidationViewModel.ValidateLoginContainer?) {
            // The error is hidden on every update; only INVALID shows it again, with a message
            // mapped from validationError.
            errorText.visibility = View.INVISIBLE
            when (valueContainer!!.result) {
                LoginValidationViewModel.ValidationStatus.INDETERMINATE -> {
                    indicatorLoginValidation.showIndeterminate()
                }
                LoginValidationViewModel.ValidationStatus.INVALID -> {
                    indicatorLoginValidation.showInvalid()
                    errorText.visibility = View.VISIBLE
                    errorText.setText(viewModel.errorMapper.getErrorMessage(valueContainer.validationError))
                    PasswordAnalytics.sendFocusEvent(errorText)
                }
                LoginValidationViewModel.ValidationStatus.VALID -> {
                    indicatorLoginValidation.showValid()
                    // VALID submits only if the user already pressed next or the keyboard action
                    // while validation was pending.
                    if (awaitingValidation) {
                        validateLogin()
                    }
                }
                LoginValidationViewModel.ValidationStatus.PROGRESS -> {
                    indicatorLoginValidation.showProgress()
                }
                else -> {}
            }
        }
    }

    private inner class LoginFocusListener : View.OnFocusChangeListener {

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            // The error tint is shown only when the field loses focus while an error is visible.
            if (hasFocus || errorText.visibility != View.VISIBLE) {
                editLogin.supportBackgroundTintList = null
            } else {
                editLogin.supportBackgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.passport_tint_edittext_error
                )
            }
        }
    }

    /**
     * 与用户名相关的数据的获取接口
     *
     *
     * 用于从Track中获取用户名和用户名列表
     */
    interface LoginSuggestionsSource {
        /**
         * Read once in onViewCreated to prefill the field and fill the suggestion list.
         */
        val login: String?
        val suggestions: List<String>
    }

    /**
     * 与用户名相关的ViewModel获取接口
     */
    interface LoginStateProvider {
        /**
         * The fragment observes its validationState and calls validateLogin and cancel on it.
         */
        val loginState: LoginValidationViewModel
    }
}
