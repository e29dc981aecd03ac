package com.yandex.passport.api.exception;

import com.yandex.passport.api.PassportUid;

/** The account's master token is gone or was refused: the user has to log in again. */
public class PassportAccountNotAuthorizedException extends PassportException {

    public PassportAccountNotAuthorizedException() {
        super("Account not authorized");
    }

    public PassportAccountNotAuthorizedException(PassportUid uid) {
        super("Account with uid " + uid.getValue() + " not authorized");
    }
}
