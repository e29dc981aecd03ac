/*
 * Backend error codes as the sign-in screens treat them; isBlocked tells the codes of an account
 * that may not sign in at all (disabled, or disabled while being deleted). exceptionToErrorCode
 * turns a failure into the code of an Action, and errorToMessage names the text shown for a code
 * (subclasses add their own); a code with no text of its own shows the unknown error's text.
 * isCommonError, isExternalAction and isFatalError sort a code for BaseDomikFragment.handleState.
 */
package com.yandex.passport.ui.shared

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.api.PassportErrorCode
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.network.errors.InvalidTokenException
import com.yandex.passport.network.errors.RequestException
import java.io.IOException

open class DomikErrors {

    val errorToMessage: MutableMap<String, Int> = hashMapOf(
        PassportErrorCode.NETWORK_ERROR to R.string.passport_error_network,
        PassportErrorCode.UNKNOWN_ERROR to R.string.passport_error_unknown,
        "login.empty" to R.string.passport_error_login_empty,
        "login.notavailable" to R.string.passport_error_login_not_available,
        "email.invalid" to R.string.passport_error_email_invalid,
        "fake.account.not_found.login" to R.string.passport_error_account_not_found,
        ACCOUNT_NOT_FOUND to R.string.passport_error_account_not_found,
        "password.empty" to R.string.passport_error_password_empty,
        "firstname.empty" to R.string.passport_error_first_name_empty,
        "first_name.empty" to R.string.passport_error_first_name_empty,
        "lastname.empty" to R.string.passport_error_last_name_empty,
        "last_name.empty" to R.string.passport_error_last_name_empty,
        "password.not_matched" to R.string.passport_error_password_not_matched,
        "captcha.required" to R.string.passport_error_captcha_required,
        "rfc_otp.empty" to R.string.passport_error_otp_empty,
        "rfc_otp.invalid" to R.string.passport_error_otp_invalid,
        "code.invalid" to R.string.passport_error_code_invalid,
        "account.disabled" to R.string.passport_error_account_disabled,
        "account.disabled_on_deletion" to R.string.passport_error_account_disabled
    )

    /** The backend's own code travels as the request exception's message. */
    fun exceptionToErrorCode(throwable: Throwable): Action {
        val code = when (throwable) {
            is InvalidTokenException -> INVALID_TOKEN
            is RequestException -> throwable.message ?: PassportErrorCode.UNKNOWN_ERROR
            is IOException -> PassportErrorCode.NETWORK_ERROR
            is PassportAccountNotFoundException -> ACCOUNT_NOT_FOUND
            else -> PassportErrorCode.UNKNOWN_ERROR
        }
        return Action(code, throwable)
    }

    /** The name the sign-in interactions use for exceptionToErrorCode. */
    fun toAction(throwable: Throwable): Action = exceptionToErrorCode(throwable)

    /** The name the bind-phone screens use for exceptionToErrorCode. */
    fun map(throwable: Throwable): Action = exceptionToErrorCode(throwable)

    /** The name the captcha and mailish screens use for exceptionToErrorCode. */
    fun mapError(throwable: Throwable): Action = exceptionToErrorCode(throwable)

    fun getErrorMessage(code: String): Int =
        errorToMessage[code] ?: errorToMessage.getValue(PassportErrorCode.UNKNOWN_ERROR)

    /** A code any screen shows the same way, as the screen's common message (no connection). */
    fun isCommonError(code: String) = code in COMMON_CODES

    /** A code the screen cannot settle itself: the flow hands it to an outside step. */
    fun isExternalAction(code: String) = code in EXTERNAL_ACTION_CODES

    /** A code shown in a blocking dialog whose one button retries (a failure with no known cause). */
    fun isFatalError(code: String) = code in FATAL_CODES

    /** The title of the dialog that shows a fatal error. */
    fun getFatalErrorTitle(context: Context): String = context.getString(R.string.passport_fatal_error_dialog_title)

    companion object {
        private val BLOCKED_CODES = setOf("account.disabled", "account.disabled_on_deletion")
        private const val INVALID_TOKEN = "oauth_token.invalid"
        private const val ACCOUNT_NOT_FOUND = "account.not_found"
        private val COMMON_CODES = setOf(PassportErrorCode.NETWORK_ERROR)
        private val EXTERNAL_ACTION_CODES = setOf("action.required_external_or_native")
        private val FATAL_CODES = setOf(PassportErrorCode.UNKNOWN_ERROR)

        @JvmStatic
        fun isBlocked(code: String) = code in BLOCKED_CODES
    }
}
