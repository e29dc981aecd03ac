/*
 * Encodes a named error as a ThrowableModel message: the name and the error's message go in the
 * top model's class and message fields, and the reported throwable, if any, is its cause. An
 * event's value is encoded to the bytes that are sent: the bytes a binary value's Base64 text
 * stands for, the UTF-8 bytes of any other text.
 */
package com.yandex.metrica.impl.core;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Set;

class EventEncoder {

    private static final Set<EventFactory.EventType> BINARY_TYPES = EnumSet.of(
            EventFactory.EventType.EVENT_TYPE_ERROR,
            EventFactory.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED,
            EventFactory.EventType.EVENT_TYPE_PAYLOAD,
            EventFactory.EventType.EVENT_TYPE_ATTRIBUTE,
            EventFactory.EventType.EVENT_TYPE_BYTES,
            EventFactory.EventType.EVENT_TYPE_ECOMMERCE
    );

    byte[] encode(ReportEvent event) {
        String value = event.getValue() == null ? "" : event.getValue();
        if (BINARY_TYPES.contains(event.getEventType())) {
            return ByteEncoder.decode(value);
        }
        return value.getBytes(StandardCharsets.UTF_8);
    }

    ThrowableModel encode(NamedErrorData data) {
        ThrowableModel model = new ThrowableModel();
        model.exceptionClass = data.name == null ? "" : data.name;
        model.message = data.error.message == null ? "" : data.error.message;
        model.cause = data.error.throwable;
        return model;
    }
}
