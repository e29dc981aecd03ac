/*
 * The trimmer of a map's values whose entries EntryValueComparator orders. Nothing in the code
 * shows its trimming, so it has no members of its own.
 */
package com.yandex.metrica.impl.core;

class MapValueTrimmer {
}
