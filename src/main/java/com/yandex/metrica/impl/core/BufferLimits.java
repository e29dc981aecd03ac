/*
 * The limits of a config buffer: its total size in bytes and its number of items.
 */
package com.yandex.metrica.impl.core;

class BufferLimits {
    final int maxSize;
    final int maxCount;

    BufferLimits(int maxSize, int maxCount) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }
}
