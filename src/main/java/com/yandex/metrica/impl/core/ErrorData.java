/*
 * An error to report: its message and the converted throwable, either of which may be null.
 */
package com.yandex.metrica.impl.core;

class ErrorData {

    final String message;
    final ThrowableModel throwable;

    ErrorData(String message, ThrowableModel throwable) {
        this.message = message;
        this.throwable = throwable;
    }
}
