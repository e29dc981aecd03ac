/*
 * Maps each SocialConfiguration.SocialType ordinal to a small case number for switch statements:
 * SOCIAL to 1, MAIL_OAUTH to 2 and MAIL_PASSWORD to 3, and any other type to 0.
 */
package com.yandex.passport.internal.ui.domik.observers;

import com.yandex.passport.internal.SocialConfiguration;

public class BindingTypeSwitchMap {

    /**
     * Sized from values().length so every ordinal has a slot, with unset slots left at 0.
     */
    public static final int[] $SwitchMap$com$yandex$passport$internal$SocialConfiguration$Type = new int[SocialConfiguration.SocialType.values().length];

    static {
        // Each assignment catches NoSuchFieldError separately, so a missing constant leaves only
        // its own slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$yandex$passport$internal$SocialConfiguration$Type[SocialConfiguration.SocialType.SOCIAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$yandex$passport$internal$SocialConfiguration$Type[SocialConfiguration.SocialType.MAIL_OAUTH.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$yandex$passport$internal$SocialConfiguration$Type[SocialConfiguration.SocialType.MAIL_PASSWORD.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
