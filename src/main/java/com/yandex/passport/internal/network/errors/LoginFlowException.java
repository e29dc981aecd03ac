/*
 * A sign-in step the backend refused in a way the login flow must handle itself (such as a
 * captcha to solve); the message is the backend's error code.
 */
package com.yandex.passport.internal.network.errors;

public class LoginFlowException extends Exception {

    public LoginFlowException(String message) {
        super(message);
    }
}
