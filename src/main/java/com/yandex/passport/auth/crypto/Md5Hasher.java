package com.yandex.passport.auth.crypto;

import com.yandex.passport.internal.Logger;

import java.security.MessageDigest;

public class Md5Hasher {
    public static String md5Hex(String string) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            byte[] byteData = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                sb.append(String.format("%02x", aByteData & 0xff));
            }
            md5 = sb.toString();
        } catch (Exception e) {
            Logger.logMessage("md5 hash error", e);
        }
        return md5;
    }
}
