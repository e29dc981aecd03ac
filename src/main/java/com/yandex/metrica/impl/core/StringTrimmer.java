/*
 * Cuts a string to at most the limit's number of characters; the UTF-8 bytes of the cut part are
 * the truncated size. A null string stays null.
 */
package com.yandex.metrica.impl.core;

public class StringTrimmer extends BaseTrimmer<String, BytesTrimInfo> {

    public StringTrimmer(int limit) {
        super(limit);
    }

    @Override
    public TrimmingResult<String, BytesTrimInfo> trim(String value) {
        if (value == null || value.length() <= getLimit()) {
            return new TrimmingResult<>(value, new BytesTrimInfo(0));
        }
        String trimmed = value.substring(0, getLimit());
        return new TrimmingResult<>(trimmed, new BytesTrimInfo(StringUtils.getByteLength(value.substring(getLimit()))));
    }
}
