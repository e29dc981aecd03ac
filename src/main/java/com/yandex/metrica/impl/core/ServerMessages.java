/*
 * JSON helpers for the maps the library exchanges as JSON objects, and ServerResponse, a JSON
 * object read from a server's or a stored text.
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

    /**
     * Reads a JSON object as a map of strings, as toStringMap does; null when the text is not one.
     */
    public static Map<String, String> parseMap(String json) {
        try {
            return toStringMap(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes a map as the text of a JSON object; a null map gives null.
     */
    public static String toJsonString(Map<String, ?> map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    public static class ServerResponse extends JSONObject {

        public ServerResponse(String json) throws JSONException {
            super(json);
        }
    }
}
