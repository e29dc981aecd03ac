package com.yandex.passport.network.errors;

/**
 * AuthResult holding an access token and a refresh token next to the status and state passed to
 * the parent. Both tokens are final fields and the getters return them unchanged.
 */
public class TokenResult extends AuthResult {

    public final String accessToken;
    public final String refreshToken;

    public TokenResult(String status, String state, String accessToken, String refreshToken) {
        super(status, state);
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
