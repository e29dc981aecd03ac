package com.yandex.passport.api.exception;

import java.io.IOException;

/**
 * A call could not reach the server. Not a PassportException: callers catch it apart. An
 * IOException, so that ExceptionBundle.throwIfIOException hands it on from the provider.
 */
public class PassportIOException extends IOException {

    public PassportIOException(Throwable cause) {
        super(cause);
    }
}
