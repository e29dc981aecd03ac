package com.yandex.passport.api.exception;

/** The device code is not yet confirmed by the user. */
public class PassportAuthorizationPendingException extends PassportException {

    public PassportAuthorizationPendingException() {
        super("authorization_pending");
    }
}
