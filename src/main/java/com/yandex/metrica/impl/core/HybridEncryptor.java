/*
 * Encrypts data with a fresh random AES key and IV on each call, then RSA-encrypts that key
 * material with a built-in public key. The output is the RSA block followed by the AES ciphertext,
 * and any failure yields null instead of an exception.
 */
package com.yandex.metrica.impl.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class HybridEncryptor {
    private final String aesTransformation;
    private final String rsaTransformation;

    public HybridEncryptor() {
        this("AES/CBC/PKCS5Padding", "RSA/ECB/PKCS1Padding");
    }

    public byte[] encrypt(byte[] data) {
        try {
            SecureRandom secureRandom = new SecureRandom();
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            secureRandom.nextBytes(key);
            secureRandom.nextBytes(iv);
            // Key and IV are 16 random bytes each; the embedded Base64 text is decoded as an X.509
            // public key spec for RSA.
            return encryptPayload(data, key, iv, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhmH/m2qrRjxDHP794CeaZpENQNYydf8pqyXJilo6XxK+n+pvo27VxWfB3Z1yHrtKow+eZXKLQzrQ8wZMfRgADrYCQJ20y2hGZEUCN1tGSM+xqVKMeCtVi3NvQa54Cx7mT5ECVsH5DKEs/aeScDHP56FzcgEbtOSwyRZ8dsEM0wwIDAQAB", 0))));
        } catch (InvalidKeySpecException | NoSuchAlgorithmException ignored) {
            // Only key-parsing and algorithm-lookup failures reach here; errors inside
            // encryptPayload already come back as null.
            return null;
        }
    }

    HybridEncryptor(String aesTransformation, String rsaTransformation) {
        this.aesTransformation = aesTransformation;
        this.rsaTransformation = rsaTransformation;
    }

    // Output: RSA-encrypted key material followed by the AES-encrypted data.
    byte[] encryptPayload(byte[] data, byte[] key, byte[] iv, PublicKey publicKey) {
        byte[] result;
        ByteArrayOutputStream output = null;
        try {
            // Key material is the key followed by the IV, 32 bytes for the 16-byte values that
            // encrypt passes in.
            ByteArrayOutputStream keyMaterial = new ByteArrayOutputStream(key.length + iv.length);
            keyMaterial.write(key);
            keyMaterial.write(iv);
            byte[] keyBytes = keyMaterial.toByteArray();
            keyMaterial.close();
            Cipher instance = Cipher.getInstance(this.rsaTransformation);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, publicKey);
            output = new ByteArrayOutputStream(data.length);
            output.write(instance.doFinal(keyBytes));
            output.write(new AesCipher(this.aesTransformation, key, iv).encrypt(data));
            result = output.toByteArray();
        } catch (Throwable ignored) {
            result = null;
        }
        // Closed on both paths; output is still null if the failure happened before it was
        // created.
        BuildChecks.closeQuietly(output);
        return result;
    }
}
