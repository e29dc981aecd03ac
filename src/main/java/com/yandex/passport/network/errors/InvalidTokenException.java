/*
 * PassportException2 subtype; its no-argument constructor uses the fixed message "Invalid token".
 */
package com.yandex.passport.network.errors;

public class InvalidTokenException extends PassportException2 {
    public InvalidTokenException() {
        super("Invalid token");
    }

    public InvalidTokenException(String message) {
        super(message);
    }
}
