/*
 * Random values for the sign-in flows that go through a browser: the PKCE code verifier, the state
 * a redirect must bring back and the nonce a bind sends only the hash of. All come from
 * SecureRandom and use the URL-safe characters only, so they go into URLs as they are.
 */
package com.yandex.passport.internal.ui.util;

import java.security.SecureRandom;

public class CryptographyUtil {
    private static final String URL_SAFE_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";

    /** The longest code verifier PKCE allows. */
    private static final int CODE_VERIFIER_LENGTH = 128;

    private static final int NONCE_LENGTH = 32;

    private static final SecureRandom random = new SecureRandom();

    /** A PKCE code verifier; its hash (HashUtils.hashString) is the challenge. */
    public static String createCodeChallenge() {
        return randomString(CODE_VERIFIER_LENGTH);
    }

    public static String generateNonce() {
        return randomString(NONCE_LENGTH);
    }

    public static String randomString(int length) {
        final StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(URL_SAFE_CHARS.charAt(random.nextInt(URL_SAFE_CHARS.length())));
        }
        return builder.toString();
    }
}
