/*
 * ErrorResult subtype that passes the status, state and error code straight through.
 */
package com.yandex.passport.network.errors;

public class ErrorResponseException extends ErrorResult {
    public ErrorResponseException(String status, String state, String errorCode) {
        super(status, state, errorCode);
    }
}
