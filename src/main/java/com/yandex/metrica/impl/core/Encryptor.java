/*
 * Turns a text value into its encrypted text form.
 */
package com.yandex.metrica.impl.core;

public interface Encryptor {

    String encrypt(String value);
}
