/*
 * The backend itself failed to serve a request; the message is what it reported.
 */
package com.yandex.passport.internal.network.errors;

import com.yandex.passport.network.errors.RequestException;

public class ServerException extends RequestException {

    public ServerException(String message) {
        super(message);
    }
}
