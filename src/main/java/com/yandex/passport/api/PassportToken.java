package com.yandex.passport.api;

/** An OAuth token the app uses on the user's behalf. */
public interface PassportToken {
    String getValue();
}
