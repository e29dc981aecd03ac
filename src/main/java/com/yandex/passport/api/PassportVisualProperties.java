package com.yandex.passport.api;

import androidx.annotation.Nullable;

/** What the login screens show and hide. */
public interface PassportVisualProperties {
    boolean isBackButtonHidden();

    boolean isSkipButtonShown();

    boolean isHintLoginOnly();

    boolean isPreferPhonishAuth();

    /** The question asked before an account is removed; "%s" takes the account's name. */
    @Nullable
    String getDeleteAccountMessage();
}
