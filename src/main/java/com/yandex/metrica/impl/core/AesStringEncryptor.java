/*
 * Encrypts payload values with AES in CBC mode with PKCS5 padding and carries the result as Base64
 * text, and reverses this for raw bytes. Failures never propagate: decryption falls back to an
 * empty array and encryption to a null value.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;
import android.util.Base64;

public class AesStringEncryptor implements Decoder, Encryptor {
    private final AesCipher cipher;

    AesStringEncryptor() {
        this(new AesKeyParams());
    }

    AesStringEncryptor(AesKeyParams keyParams) {
        this(new AesCipher("AES/CBC/PKCS5Padding", keyParams.getKey(), keyParams.getIv()));
    }

    AesStringEncryptor(AesCipher aesCipher) {
        this.cipher = aesCipher;
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        // Returns an empty array for null or empty input and for any decode or decrypt failure.
        byte[] bytesKeyValuePairs = new byte[0];
        if (bytes != null && bytes.length > 0) {
            try {
                byte[] decoded = Base64.decode(bytes, 0);
                bytesKeyValuePairs = this.cipher.decrypt(decoded);
            } catch (Throwable ignored) {
                ;
            }
        }

        return bytesKeyValuePairs;
    }

    @Override
    public DecodedResult encryptPayload(ReportEvent payload) {
        // Empty input or any failure gives a null value, and that null is set on the payload.
        // The result is always tagged AES_VALUE_ENCRYPTION.
        return new DecodedResult(payload.withValue(encrypt(payload.getValue())), this.getEncryptionType());
    }

    @Override
    public String encrypt(String string) {
        String encyptedString = null;
        if(!TextUtils.isEmpty(string)) {
            try {
                byte[] plain = string.getBytes("UTF-8");
                byte[] ciphertext = this.cipher.encrypt(plain);
                if(ciphertext != null) {
                    // Flag 0 is Base64.DEFAULT, the same flag decrypt uses when decoding.
                    encyptedString = Base64.encodeToString(ciphertext, 0);
                }
            } catch (Throwable ignored) {
                ;
            }
        }

        return encyptedString;
    }

    public EncryptionType getEncryptionType() {
        return EncryptionType.AES_VALUE_ENCRYPTION;
    }
}
