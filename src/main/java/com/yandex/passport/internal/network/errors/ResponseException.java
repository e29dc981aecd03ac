/*
 * A backend answer that could not be used as the call expected; the message says what was wrong.
 */
package com.yandex.passport.internal.network.errors;

import com.yandex.passport.network.errors.RequestException;

public class ResponseException extends RequestException {

    public ResponseException(String message) {
        super(message);
    }
}
