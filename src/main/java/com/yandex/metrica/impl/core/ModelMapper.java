/*
 * Converts a value of type V into a ConversionResult parameterised by V and a ConversionInfo
 * subtype M.
 */
package com.yandex.metrica.impl.core;

public interface ModelMapper<V, M extends ConversionInfo> {

    ConversionResult<V, M> map(V value);
}
