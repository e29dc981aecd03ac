/*
 * Cleans a name given through the API facade: the whitespace around it is dropped; null stays null.
 */
package com.yandex.metrica.impl.core;

final class NameSanitizer {

    private NameSanitizer() {
    }

    static String sanitize(String name) {
        return name == null ? null : name.trim();
    }
}
