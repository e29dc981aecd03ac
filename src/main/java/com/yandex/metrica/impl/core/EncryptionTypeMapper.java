/*
 * Maps an EncryptionType to the integer code that represents it.
 */
package com.yandex.metrica.impl.core;

interface EncryptionTypeMapper {

    int toCode(EncryptionType encryptionType);
}
