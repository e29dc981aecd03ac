package com.yandex.passport.api.exception;

/** An error the library did not expect, wrapped for the caller. */
public class PassportRuntimeUnknownException extends PassportException {

    public PassportRuntimeUnknownException(String message) {
        super(message);
    }

    public PassportRuntimeUnknownException(Throwable cause) {
        super(cause);
    }
}
