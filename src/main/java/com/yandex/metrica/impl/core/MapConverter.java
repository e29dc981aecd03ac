/*
 * Value filter over maps whose get returns a FilterResult for the given map.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

public interface MapConverter<T, R> extends ValueFilter<Map<T, R>> {
    FilterResult<Map<T, R>> get(Map<T, R> map);
}
