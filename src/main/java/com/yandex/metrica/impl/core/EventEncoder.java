/*
 * Encodes a named error as a ThrowableModel message: the name and the error's message go in the
 * top model's class and message fields, and the reported throwable, if any, is its cause.
 */
package com.yandex.metrica.impl.core;

class EventEncoder {

    ThrowableModel encode(NamedErrorData data) {
        ThrowableModel model = new ThrowableModel();
        model.exceptionClass = data.name == null ? "" : data.name;
        model.message = data.error.message == null ? "" : data.error.message;
        model.cause = data.error.throwable;
        return model;
    }
}
