/*
 * The AES key and IV of AesStringEncryptor. Both are settings given through setKey; no key is
 * built in, and without one the encryptor gives no value.
 */
package com.yandex.metrica.impl.core;

public class AesKeyParams {

    private static volatile byte[] key;
    private static volatile byte[] iv;

    /**
     * Sets the key (16, 24 or 32 bytes) and the 16-byte IV; nulls remove them.
     */
    public static void setKey(byte[] newKey, byte[] newIv) {
        key = newKey == null ? null : newKey.clone();
        iv = newIv == null ? null : newIv.clone();
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }
}
