/*
 * Formats a UI parsing's duration with the timer's enabled and debug flags as a JSON object.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;
import org.json.JSONObject;

class UiParsingTimeFormatter {

    JSONObject format(long duration, boolean enabled, boolean debugMode) {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration).put("enabled", enabled).put("debug", debugMode);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
