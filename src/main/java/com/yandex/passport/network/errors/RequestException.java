/*
 * PassportException2 subtype carrying only a message; NetworkException extends it.
 */
package com.yandex.passport.network.errors;

public class RequestException extends PassportException2 {

    public RequestException(String message) {
        super(message);
    }

}
