/*
 * Contract for turning any object value into a JSONObject.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public interface JsonConverter {
    JSONObject toJson(Object value);
}
