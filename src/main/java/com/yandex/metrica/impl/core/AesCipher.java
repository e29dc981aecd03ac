/*
 * Runs AES encryption and decryption with a key, IV and transformation string fixed at
 * construction. Each call builds a fresh Cipher, so instances hold no cipher state between calls.
 */
package com.yandex.metrica.impl.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/**
	 * The arrays are stored as given, so later changes by the caller affect every following
	 * operation.
	 */
	private final byte[] key;
	private final String transformation;
	private final byte[] iv;

	public AesCipher(String transformation, byte[] key, byte[] iv) {
		this.transformation = transformation;
		this.key = key;
		this.iv = iv;
	}

	public byte[] encrypt(byte[] bArr) throws Throwable {
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		// Any failure, such as an unknown transformation or a wrong key length, propagates as a
		// Throwable.
		Cipher instance = Cipher.getInstance(this.transformation);
		instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(this.iv));
		return instance.doFinal(bArr);
	}

	public byte[] decrypt(byte[] bArr) throws Throwable {
		// Decrypts the whole array; a null array throws before any cipher work.
		return decryptRange(bArr, 0, bArr.length);
	}

	public byte[] decryptRange(byte[] finalBytes, int offset, int length) throws Throwable {
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		Cipher instance = Cipher.getInstance(this.transformation);
		instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(this.iv));
		return instance.doFinal(finalBytes, offset, length);
	}
}
