/*
 * Thrown when an argument of a public API call fails its check; the message says what is wrong.
 */
package com.yandex.metrica.impl.core;

public class ValidationException extends IllegalArgumentException {
    public ValidationException(String message) {
        super(message);
    }
}
