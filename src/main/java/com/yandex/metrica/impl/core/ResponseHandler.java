/*
 * Turns a finished HTTP exchange (status code, body, headers) into a result; null means the
 * response gave nothing usable.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

public interface ResponseHandler<T> {
    T handle(int responseCode, byte[] body, Map<String, List<String>> headers);
}
