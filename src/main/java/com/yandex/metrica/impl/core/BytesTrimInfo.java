/*
 * Truncation info of a single value: the bytes trimmed from it.
 */
package com.yandex.metrica.impl.core;

public class BytesTrimInfo implements ConversionInfo {

    private final int bytesTruncated;

    public BytesTrimInfo(int bytesTruncated) {
        this.bytesTruncated = bytesTruncated;
    }

    @Override
    public int getTruncatedSize() {
        return bytesTruncated;
    }
}
