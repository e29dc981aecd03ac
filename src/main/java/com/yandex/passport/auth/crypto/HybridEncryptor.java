package com.yandex.passport.auth.crypto;

import android.util.Base64;

import com.yandex.passport.internal.Logger;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * It takes byte[] as an input, encrypts it with AES algorithm in ECB mode using a pbkdf2 derived key,
 * then encrypts the result with RSA.
 * */
public class HybridEncryptor implements Encodable {

    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvwkswHosrJGfD6i8YKPaaDb44UpnGPbv+RML+abzJ+mEZdSxop0pgJFgenHcTwfI2tIBSQEhmxtRPAC5PIaMalat9mG0G3nQbG+UufHxlASqUoqVbfBpSC8m6CRsgeCwEt18VBR7xrrdLuBVHDAEjReNyMhfETWLrE5SknMfBZhhm9wU18M8vKg5F8fa7gwwfsqzjNIYC/UGu8U1MOhg5pY8l3/Yyze6QaPU4ldr2Ui5zNN45GWuipfgaNlW9OmjmUIyfcRfT61OL7MqVoDl0pLaVSfnjfIGVhT1v9WR4zrGDUyF2XyKNFXvznnV0He2XSOLd9ATnz96zXF9MDvRvQIDAQAB";
    public final String publicKey;
    public final String password;
    public byte[] dataCopy;

    public HybridEncryptor(byte[] dataToEncrypt, String password) {
        this(dataToEncrypt, PUBLIC_KEY, password);
    }

    public HybridEncryptor(byte[] dataToEncrypt, String publicKey, String password) {
        setDataToEncrypt(dataToEncrypt);
        this.publicKey = publicKey;
        this.password = password;
    }

    private void setDataToEncrypt(byte[] dataToEncrypt) {
        dataCopy = new byte[dataToEncrypt.length];
        System.arraycopy(dataToEncrypt, 0, dataCopy, 0, dataToEncrypt.length);
    }

    @Override
    public String encode() {
        return encryptBytes(dataCopy);
    }

    private String encryptBytes(byte[] data) {
        String result = null;
        try {
            Cipher cipher = createRsaCipher();

            Cipher symmetricCipher = createAesCipher();

            byte[] encodedBytes = symmetricCipher.doFinal(data);
            byte[] encryptedBytes = doFinalInBlocks(cipher, encodedBytes, 245);

            result = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logMessage(e.getMessage(), e);
        }
        return result;
    }

    private byte[] doFinalInBlocks(Cipher cipher, byte[] encodedBytes, int blockLen) throws BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i = 0;
        while (i < encodedBytes.length) {
            int len = blockLen;
            if (encodedBytes.length < i + blockLen) {
                len = encodedBytes.length - i;
            }
            byte[] bytes = cipher.doFinal(encodedBytes, i, len);
            stream.write(bytes, 0, bytes.length);
            i += blockLen;
        }
        return stream.toByteArray();
    }

    private Cipher createAesCipher()
            throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException {
        // placeholder salt
        byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int iterations = 198;
        int keyLength = 128;

        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        KeySpec ks = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
        SecretKey s = f.generateSecret(ks);

        Cipher symmetricCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        Key symmetricKey = new SecretKeySpec(s.getEncoded(), "AES");
        symmetricCipher.init(Cipher.ENCRYPT_MODE, symmetricKey);
        return symmetricCipher;
    }

    private Cipher createRsaCipher() throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException {
        //extract key
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);

        //create cipher
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }
}
