/*
 * What the token endpoint gave: an access token with its type and lifetime in seconds, or only an
 * authorization code to exchange later.
 */
package com.yandex.passport.internal.network.model;

public class AccessTokenResult {

    public final String accessToken;
    public final String tokenType;
    public final long expiresIn;
    public final String code;

    public AccessTokenResult(String accessToken, String tokenType, long expiresIn) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.code = null;
    }

    public AccessTokenResult(String code) {
        this.accessToken = null;
        this.tokenType = null;
        this.expiresIn = 0;
        this.code = code;
    }
}
