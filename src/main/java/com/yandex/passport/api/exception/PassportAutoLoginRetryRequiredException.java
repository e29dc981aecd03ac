package com.yandex.passport.api.exception;

/** Automatic login needs the user to retry. */
public class PassportAutoLoginRetryRequiredException extends PassportException {

    public PassportAutoLoginRetryRequiredException() {
        super("autologin_retry_required");
    }
}
