/*
 * Network task whose build turns the response code, body and headers into a result of type S
 * through the given response handler.
 */
package com.yandex.metrica.impl.core;

public abstract class GeneratedTask<T extends TypedMarker, S> extends NetworkTask<T> {
    private final ResponseHandler<S> handler;

    public GeneratedTask(ResponseHandler<S> responseDecoder, T source) {
        super(source);
        this.handler = responseDecoder;
    }

    protected S build() {
        return handler.handle(getResponseCode(), getResponseBody(), getResponseHeaders());
    }
}
