package com.yandex.passport.internal.model;

public enum AccessState {
    UNKNOWN, DENIED, ALLOWED, LINKED;

    /** The state as getLinkageCode hands it on. */
    public String getCode() {
        return name();
    }
}
