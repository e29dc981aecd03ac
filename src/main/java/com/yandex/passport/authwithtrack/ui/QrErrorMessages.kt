/*
 * Adds QR-specific strings to the inherited error-to-message table, for an unknown error and for
 * the account.invalid_type code.
 */
package com.yandex.passport.authwithtrack.ui

import com.yandex.passport.R
import com.yandex.passport.ui.shared.DomikErrors

class QrErrorMessages() : DomikErrors() {
    init {
        errorToMessage.put("unknown error", R.string.passport_error_qr_unknown_error)
        errorToMessage.put("account.invalid_type", R.string.passport_error_qr_2fa_account)
    }
}
