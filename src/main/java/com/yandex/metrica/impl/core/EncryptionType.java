/*
 * How an event's value is encrypted.
 */
package com.yandex.metrica.impl.core;

public enum EncryptionType {
    AES_VALUE_ENCRYPTION
}
