/*
 * An exception carrying PaymentAuthArguments, whose base is constructed with the
 * payment_auth.required code.
 */
package com.yandex.passport.network.errors

import com.yandex.passport.internal.model.PaymentAuthArguments

class PaymentAuthRequired(val arguments: PaymentAuthArguments) : PassportException2(METHOD_REQUIRED) {

    companion object {

        const val METHOD_REQUIRED = "payment_auth.required"

        const val METHOD_PENDING = "payment_auth_pending"
    }
}
