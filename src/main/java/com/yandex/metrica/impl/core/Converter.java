/*
 * Generic contract turning a value of type T into a ConversionResult.
 */
package com.yandex.metrica.impl.core;

public interface Converter<T> {

    ConversionResult convert(T value);

}
