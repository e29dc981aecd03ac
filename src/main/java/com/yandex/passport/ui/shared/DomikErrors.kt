/*
 * Backend error codes as the sign-in screens treat them; isBlocked tells the codes of an account
 * that may not sign in at all (disabled, or disabled while being deleted). exceptionToErrorCode
 * turns a failure into the code of an Action, and errorToMessage names the text shown for a code
 * (subclasses add their own); a code with no text of its own shows the unknown error's text.
 */
package com.yandex.passport.ui.shared

import com.yandex.passport.R
import com.yandex.passport.api.PassportErrorCode
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.network.errors.InvalidTokenException
import com.yandex.passport.network.errors.RequestException
import java.io.IOException

open class DomikErrors {

    val errorToMessage: MutableMap<String, Int> = hashMapOf(
        PassportErrorCode.NETWORK_ERROR to R.string.passport_error_network,
        PassportErrorCode.UNKNOWN_ERROR to R.string.passport_error_unknown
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

    fun getErrorMessage(code: String): Int =
        errorToMessage[code] ?: errorToMessage.getValue(PassportErrorCode.UNKNOWN_ERROR)

    companion object {
        private val BLOCKED_CODES = setOf("account.disabled", "account.disabled_on_deletion")
        private const val INVALID_TOKEN = "oauth_token.invalid"
        private const val ACCOUNT_NOT_FOUND = "account.not_found"

        @JvmStatic
        fun isBlocked(code: String) = code in BLOCKED_CODES
    }
}
