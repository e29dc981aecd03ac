package com.yandex.passport.api.exception;

/** The authorization code is invalid or expired. */
public class PassportCodeInvalidException extends PassportException {

    public PassportCodeInvalidException() {
        super("invalid_code");
    }
}
