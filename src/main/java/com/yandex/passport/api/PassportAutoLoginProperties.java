package com.yandex.passport.api;

/** How an automatic login picks an account: which ones qualify, how many may, in what look. */
public interface PassportAutoLoginProperties {
    PassportFilter getFilter();

    PassportTheme getTheme();

    PassportAutoLoginMode getMode();

    interface Builder {
        Builder setFilter(PassportFilter filter);

        Builder setTheme(PassportTheme theme);

        Builder setMode(PassportAutoLoginMode mode);

        PassportAutoLoginProperties build();
    }
}
