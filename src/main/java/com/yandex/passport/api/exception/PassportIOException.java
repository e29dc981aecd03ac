package com.yandex.passport.api.exception;

import java.io.IOException;

/** A call could not reach the server. Not a PassportException: callers catch it apart. */
public class PassportIOException extends Exception {

    public PassportIOException(IOException cause) {
        super(cause);
    }
}
