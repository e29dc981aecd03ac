/*
 * Turns an unhandled error into the request that sends it: an unhandled-exception event named by
 * the throwable's class, whose value is the encoded error.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.MessageNano;

class ErrorRequestEncoder {

    private final EventEncoder eventEncoder = new EventEncoder();

    RequestQueue.Request encode(ErrorData error, RequestConfig requestConfig) {
        String name = error.throwable == null ? null : error.throwable.exceptionClass;
        byte[] body = MessageNano.toByteArray(eventEncoder.encode(new NamedErrorData(name, error)));
        ReportEvent event = EventFactory.createEvent(
                EventFactory.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED,
                LoggerStorage.getLogger(requestConfig.getReporterSettings().getLoggerKey())
        ).withName(name).withValue(ByteEncoder.encode(body));
        return new RequestQueue.Request(event, requestConfig);
    }
}
