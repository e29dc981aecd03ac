package com.yandex.passport.api;

/** Which account a phone number is to be bound to. */
public interface PassportBindPhoneProperties {
    PassportUid getUid();

    PassportTheme getTheme();
}
