/*
 * Encodes attributes as a SettingsMessage entry list, one entry per key-value pair.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class AttributeEncoder {

    SettingsMessage.EntryList encode(AttributePayload payload) {
        SettingsMessage.EntryList list = new SettingsMessage.EntryList();
        list.entries = new SettingsMessage.EntryList.Entry[payload.attributes.size()];
        int i = 0;
        for (Map.Entry<String, String> attribute : payload.attributes.entrySet()) {
            SettingsMessage.EntryList.Entry entry = new SettingsMessage.EntryList.Entry();
            entry.key = attribute.getKey();
            entry.value = attribute.getValue();
            list.entries[i++] = entry;
        }
        return list;
    }
}
