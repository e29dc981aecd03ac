/*
 * RequestException subtype that carries only a message, passed up the chain.
 */
package com.yandex.passport.network.errors;

public class NetworkException extends RequestException {
    public NetworkException(String message) {
        super(message);
    }
}
