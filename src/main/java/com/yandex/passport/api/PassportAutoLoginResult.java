package com.yandex.passport.api;

/** The outcome of an automatic login started from an Activity context. */
public interface PassportAutoLoginResult {
}
