package com.yandex.passport.api.exception;

/** The url is not one the account may be authorized by. */
public class PassportInvalidUrlException extends PassportException {

    public PassportInvalidUrlException() {
        super("invalid_url");
    }
}
