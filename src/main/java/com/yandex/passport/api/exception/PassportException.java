package com.yandex.passport.api.exception;

/** The base of the checked errors that the account library's calls report. */
public class PassportException extends Exception {

    public PassportException(String message) {
        super(message);
    }

    public PassportException(Throwable cause) {
        super(cause);
    }
}
