/*
 * The library's one model-to-proto converter: fromModel builds the proto message for a model and
 * toModel reads a model back from one.
 */
package com.yandex.metrica.impl.core;

public interface ErrorEncoder<M, P> {
    P fromModel(M model);

    M toModel(P proto);
}
