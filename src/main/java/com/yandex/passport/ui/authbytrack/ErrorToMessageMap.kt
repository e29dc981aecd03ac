/*
 * Extends the inherited error-to-message table with messages for an unknown error and for an
 * invalid account type.
 */
package com.yandex.passport.ui.authbytrack

import com.yandex.passport.R
import com.yandex.passport.ui.shared.DomikErrors

class ErrorToMessageMap : DomikErrors() {

  init {
    errorToMessage["unknown error"] = R.string.passport_error_qr_unknown_error
    errorToMessage["account.invalid_type"] = R.string.passport_error_qr_2fa_account
  }
}
