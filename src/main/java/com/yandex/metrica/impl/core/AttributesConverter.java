/*
 * Converts an order's attributes into a table with one key/value cell per entry, in the map's
 * order. Nothing is cut.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class AttributesConverter implements Converter<Map<String, String>> {

    @Override
    public ConversionResult<Envelope.Table, TruncationInfo> convert(Map<String, String> attributes) {
        Envelope.Table table = new Envelope.Table();
        table.cells = new Envelope.Table.Cell[attributes.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            Envelope.Table.Cell cell = new Envelope.Table.Cell();
            cell.key = StringUtils.getUtf8Bytes(entry.getKey());
            cell.value = StringUtils.getUtf8Bytes(entry.getValue());
            table.cells[i++] = cell;
        }
        table.count = attributes.size();
        return new ConversionResult<>(table, new BytesTrimInfo(0));
    }
}
