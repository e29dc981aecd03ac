/*
 * Sends an event's plain extras (text, numbers, booleans) and its session's timeout, in seconds,
 * as attributes, encoded by AttributeEncoder; with neither there are none.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

class DefaultAttributeMapper implements AttributeMapper {

    static final String KEY_SESSION_TIMEOUT = "session_timeout";

    private final AttributeEncoder encoder = new AttributeEncoder();

    @Override
    public SettingsMessage.EntryList map(ReportEvent event, SessionSettings settings) {
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        Bundle extras = event.getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
                attributes.put(key, value.toString());
            }
        }
        if (settings != null) {
            attributes.put(KEY_SESSION_TIMEOUT, String.valueOf(settings.getSessionTimeout()));
        }
        return attributes.isEmpty() ? null : encoder.encode(new AttributePayload(attributes));
    }
}
