/*
 * A failure answered by the server, with the error code it gave as the message (the description
 * it sent is not kept: no caller reads it). ErrorResult and TokenResult extend it; ApiClient throws
 * it for an "invalid_grant" answer.
 */
package com.yandex.passport.network.errors;

public class AuthResult extends Exception {

    public AuthResult(String error, String description) {
        super(error);
    }
}
