package com.yandex.passport.api.exception;

/** The cookie does not authorize any account. */
public class PassportCookieInvalidException extends PassportException {

    public PassportCookieInvalidException() {
        super("invalid_cookie");
    }
}
