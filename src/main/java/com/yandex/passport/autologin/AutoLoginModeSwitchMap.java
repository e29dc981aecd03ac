/*
 * Assigns switch case numbers to auto-login mode ordinals: EXACTLY_ONE_ACCOUNT is case 1,
 * ONE_OR_MORE_ACCOUNT is case 2, and any other mode stays 0 and falls to the default branch.
 */
package com.yandex.passport.autologin;

import com.yandex.passport.api.PassportAutoLoginMode;

/** Ordinal lookup table for switches over {@link PassportAutoLoginMode}. */
public final class AutoLoginModeSwitchMap {
    public static final int[] $SwitchMap$com$yandex$passport$api$PassportAutoLoginMode = new int[PassportAutoLoginMode.values().length];

    static {
        $SwitchMap$com$yandex$passport$api$PassportAutoLoginMode[PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT.ordinal()] = 1;
        $SwitchMap$com$yandex$passport$api$PassportAutoLoginMode[PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT.ordinal()] = 2;
    }
}
