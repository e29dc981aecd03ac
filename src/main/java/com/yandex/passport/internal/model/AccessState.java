package com.yandex.passport.internal.model;

public enum AccessState {
    UNKNOWN, DENIED, ALLOWED, LINKED;
}
