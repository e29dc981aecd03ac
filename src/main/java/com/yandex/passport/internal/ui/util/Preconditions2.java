package com.yandex.passport.internal.ui.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Argument and state checks that fail fast with the usual exceptions. */
public final class Preconditions2 {

    private Preconditions2() {
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
