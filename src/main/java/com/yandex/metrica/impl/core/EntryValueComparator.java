/*
 * Orders map entries by the byte length of their values, as measured by StringUtils.getByteLength,
 * shortest first. Keys are ignored, so entries whose values have equal byte length compare as 0.
 */
package com.yandex.metrica.impl.core;

import java.util.Comparator;
import java.util.Map;

class EntryValueComparator
    implements Comparator<Map.Entry<String, String>> {

    final MapValueTrimmer converter;

    EntryValueComparator(MapValueTrimmer converter) {
        this.converter = converter;
    }
    @Override
    public int compare(Map.Entry<String, String> entry, Map.Entry<String, String> entry2) {
        String value = entry.getValue();
        String value2 = entry2.getValue();
        int byteCount = StringUtils.getByteLength(value);
        int byteCount2 = StringUtils.getByteLength(value2);
        return byteCount < byteCount2 ? -1 : byteCount == byteCount2 ? 0 : 1;
    }
}
