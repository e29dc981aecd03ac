/*
 * Reads the app-info JSON object into AppInfo, one entry per key, a JSON null as an empty value;
 * null or invalid JSON gives null.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;

import java.util.Map;

class DefaultValueResolver implements ValueResolver {

    @Override
    public ReportProto.AppInfo resolve(String value) {
        if (value == null) {
            return null;
        }
        Map<String, String> values;
        try {
            values = ServerMessages.toStringMap(value);
        } catch (JSONException e) {
            return null;
        }
        ReportProto.AppInfo appInfo = new ReportProto.AppInfo();
        appInfo.entries = new SettingsMessage.EntryList.Entry[values.size()];
        int i = 0;
        for (Map.Entry<String, String> item : values.entrySet()) {
            SettingsMessage.EntryList.Entry entry = new SettingsMessage.EntryList.Entry();
            entry.key = item.getKey();
            entry.value = item.getValue() == null ? "" : item.getValue();
            appInfo.entries[i++] = entry;
        }
        return appInfo;
    }
}
