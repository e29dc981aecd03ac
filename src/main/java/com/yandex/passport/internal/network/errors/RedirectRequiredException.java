/*
 * The backend answers an authorization with a redirect that the user must follow in a browser.
 */
package com.yandex.passport.internal.network.errors;

public class RedirectRequiredException extends Exception {

    public RedirectRequiredException(String message) {
        super(message);
    }
}
