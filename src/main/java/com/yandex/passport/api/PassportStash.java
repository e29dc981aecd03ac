package com.yandex.passport.api;

import androidx.annotation.Nullable;

/** Small values the app keeps with an account, by cell name (see PassportStashCell). */
public interface PassportStash {
    @Nullable
    String getValue(String cell);
}
