package com.yandex.passport.api.exception;

/** The server refused the request; the message is its error code. */
public class PassportFailedResponseException extends PassportException {

    public PassportFailedResponseException(String message) {
        super(message);
    }
}
