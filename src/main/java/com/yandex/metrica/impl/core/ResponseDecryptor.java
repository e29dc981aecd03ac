/*
 * Decrypts a startup answer sent with Content-Encoding "encrypted". Callers name the key; the key
 * itself is a setting given through setKey, and no key is built in. The body is a 16-byte IV
 * followed by the AES/CBC/PKCS5Padding ciphertext. Without a key for the name, or when the body
 * does not decrypt, the result is null, so the answer is refused.
 */
package com.yandex.metrica.impl.core;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseDecryptor {

    private static final int IV_LENGTH = 16;
    private static final Map<String, byte[]> KEYS = new ConcurrentHashMap<>();

    /**
     * Sets the AES key (16, 24 or 32 bytes) for a key name; a null key removes it.
     */
    public static void setKey(String keyName, byte[] key) {
        if (key == null) {
            KEYS.remove(keyName);
        } else {
            KEYS.put(keyName, key.clone());
        }
    }

    public byte[] decrypt(byte[] body, String keyName) {
        byte[] key = KEYS.get(keyName);
        if (key == null || body == null || body.length <= IV_LENGTH) {
            return null;
        }
        try {
            return new AesCipher("AES/CBC/PKCS5Padding", key, Arrays.copyOf(body, IV_LENGTH))
                    .decryptRange(body, IV_LENGTH, body.length - IV_LENGTH);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
