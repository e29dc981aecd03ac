/*
 * Number parsing that gives null for text that is no number.
 */
package com.yandex.metrica.impl.core;

final class ParseUtils {

    private ParseUtils() {
    }

    static Long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static Integer parseInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static Float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
