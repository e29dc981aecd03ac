/*
 * Truncation info of a list: how many items were dropped and how many bytes were cut in all.
 */
package com.yandex.metrica.impl.core;

public class CollectionTrimInfo implements ConversionInfo {

    public final int itemsDropped;
    private final int bytesTruncated;

    public CollectionTrimInfo(int itemsDropped, int bytesTruncated) {
        this.itemsDropped = itemsDropped;
        this.bytesTruncated = bytesTruncated;
    }

    @Override
    public int getTruncatedSize() {
        return bytesTruncated;
    }
}
