/*
 * Whether an event is the first of its kind: EventExtractor writes 1, 0 or -1.
 */
package com.yandex.metrica.impl.core;

enum FirstOccurrenceStatus {
    FIRST_OCCURRENCE,
    NON_FIRST_OCCURENCE,
    UNKNOWN
}
