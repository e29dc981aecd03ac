package com.yandex.passport.api;

import androidx.annotation.Nullable;

/** A code pair for logging in on another device: the user enters userCode at verificationUrl. */
public interface PassportDeviceCode {
    String getDeviceCode();

    String getUserCode();

    @Nullable
    String getVerificationUrl();

    int getInterval();

    int getExpiresIn();
}
