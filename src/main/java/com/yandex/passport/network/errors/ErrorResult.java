/*
 * AuthResult that also carries an error code, stored next to the status and state given to the
 * parent.
 */
package com.yandex.passport.network.errors;

public class ErrorResult extends AuthResult {

    public final String errorCode;

    public ErrorResult(String status, String state, String errorCode) {
        super(status, state);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
