package com.yandex.passport.api.exception;

import com.yandex.passport.api.PassportPaymentAuthArguments;

/** The token needs a payment authorization first; the arguments say where. */
public class PassportPaymentAuthRequiredException extends PassportException {

    private final PassportPaymentAuthArguments arguments;

    public PassportPaymentAuthRequiredException(PassportPaymentAuthArguments arguments) {
        super("Payment authorization required");
        this.arguments = arguments;
    }

    public PassportPaymentAuthArguments getArguments() {
        return arguments;
    }
}
