/*
 * JSON helpers for the maps the library exchanges as JSON objects.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ServerMessages {

    private ServerMessages() {
    }

    /**
     * Reads a JSON object as a map of strings; a JSON null becomes a null value.
     */
    public static Map<String, String> toStringMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.isNull(key) ? null : object.getString(key));
        }
        return map;
    }
}
