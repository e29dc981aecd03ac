/*
 * The backend asks for a captcha before it goes on with the sign-in ("captcha.required").
 */
package com.yandex.passport.internal.network.errors;

public class CaptchaRequiredException extends LoginFlowException {

    public CaptchaRequiredException(String error, String description, String captchaUrl, String trackId) {
        super(error, description, captchaUrl, trackId);
    }
}
