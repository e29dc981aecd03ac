/*
 * A sign-in step the backend refused in a way the login flow must handle itself (such as a
 * captcha to solve); the message is the backend's error code. It is the login screens'
 * TokenResult: the captcha URL stands as its access token and the track id as its refresh token.
 */
package com.yandex.passport.internal.network.errors;

import com.yandex.passport.network.errors.TokenResult;

public class LoginFlowException extends TokenResult {

    public LoginFlowException(String error, String description, String captchaUrl, String trackId) {
        super(error, description, captchaUrl, trackId);
    }
}
