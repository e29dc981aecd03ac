/*
 * Stored records that can be counted and trimmed from the oldest.
 */
package com.yandex.metrica.impl.core;

interface RecordStorage {

    long count();

    void deleteOldest(int count);
}
