package com.yandex.passport.api;

/** Which social account to bind to which account. */
public interface PassportSocialBindProperties {
}
