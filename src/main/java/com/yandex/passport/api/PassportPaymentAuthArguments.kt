package com.yandex.passport.api

/** Where the user confirms a payment before a token is given. */
interface PassportPaymentAuthArguments {
    val paymentAuthUrl: String
    val paymentAuthContextId: String
}
