/*
 * A converted value (a proto message made from a model) with the truncation info of the
 * conversion.
 */
package com.yandex.metrica.impl.core;

public class ConversionResult<V, M extends TruncationInfo> extends TrimmingResult<V, M> {

    public ConversionResult(V value, M truncation) {
        super(value, truncation);
    }
}
