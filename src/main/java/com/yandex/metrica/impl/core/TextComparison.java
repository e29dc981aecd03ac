/*
 * Null-safe ordering of strings: null comes before any string.
 */
package com.yandex.metrica.impl.core;

final class TextComparison {

    private TextComparison() {
    }

    static int compare(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
