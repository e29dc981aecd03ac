package com.yandex.passport.api.exception;

/** No account can be logged in automatically. */
public class PassportAutoLoginImpossibleException extends PassportException {

    public PassportAutoLoginImpossibleException(String message) {
        super(message);
    }
}
