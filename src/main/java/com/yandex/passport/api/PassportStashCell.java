package com.yandex.passport.api;

/** The stash cells an app may read and write. */
public final class PassportStashCell {
    public static final String DISK_PIN_CODE = "disk_pin_code";
    public static final String MAIL_PIN_CODE = "mail_pin_code";

    public static final String[] ALL_CELLS = {DISK_PIN_CODE, MAIL_PIN_CODE};

    private PassportStashCell() {
    }
}
