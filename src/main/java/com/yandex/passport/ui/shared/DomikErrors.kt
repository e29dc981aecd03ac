/*
 * Backend error codes as the sign-in screens treat them; isBlocked tells the codes of an account
 * that may not sign in at all (disabled, or disabled while being deleted).
 */
package com.yandex.passport.ui.shared

open class DomikErrors {

    companion object {
        private val BLOCKED_CODES = setOf("account.disabled", "account.disabled_on_deletion")

        @JvmStatic
        fun isBlocked(code: String) = code in BLOCKED_CODES
    }
}
