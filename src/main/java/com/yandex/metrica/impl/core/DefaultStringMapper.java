/*
 * Sends a string trimmed; a null or blank one is not sent.
 */
package com.yandex.metrica.impl.core;

class DefaultStringMapper implements StringMapper {

    @Override
    public String map(String value) {
        String trimmed = value == null ? "" : value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
