/*
 * Where the browser goes after an authorization was committed (/2/authorize/commit): the
 * redirect URL the backend answered with.
 */
package com.yandex.passport.internal.network.model;

public class AuthorizationUrlResult {

    public final String redirectUrl;

    public AuthorizationUrlResult(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
